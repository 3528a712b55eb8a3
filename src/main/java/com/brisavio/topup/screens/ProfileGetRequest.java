package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;

class ProfileGetRequest extends z0.e_2 {

    public final Profile profile;

    public ProfileGetRequest(Profile activity, String url, ProfileRequestListener listener, ProfileRequestListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.profile = activity;
    }

    @Override
    public final Map<String, String> i() {
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putAuthorization(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
