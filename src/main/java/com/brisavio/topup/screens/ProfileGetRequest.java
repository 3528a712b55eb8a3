/*
 * Volley GET request (method 0, no body) for the profile, with an Authorization header built from
 * the Profile activity's preferences. The JSON response and any error go to the two
 * ProfileRequestListener instances passed to the constructor.
 */
package com.brisavio.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;

class ProfileGetRequest extends JsonObjectRequest {

    public final Profile profile;

    public ProfileGetRequest(Profile activity, String url, ProfileRequestListener listener, ProfileRequestListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.profile = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A fresh map is built on each call. Its contents come from AppUtils.putBearerHeader,
        // given a builder that already holds "Bearer " and the header name.
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putBearerHeader(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
