/*
 * Volley POST request (method 1) that carries a JSON body and an Authorization header built
 * through AppUtils from the Profile activity's preferences. The parsed reply and any error are
 * handed to the two ProfileRequestListener objects supplied at construction.
 */
package com.brisavio.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AppUtils;

class ProfilePinRequest extends JsonObjectRequest {

    public final Profile profile;

    public ProfilePinRequest(Profile activity, String url, JSONObject json,
                             ProfileRequestListener listener, ProfileRequestListener errorListener) {
        super(1, url, json, listener, errorListener);
        this.profile = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on every call, so header values reflect the preferences at the moment
        // Volley sends the request.
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putBearerHeader(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
