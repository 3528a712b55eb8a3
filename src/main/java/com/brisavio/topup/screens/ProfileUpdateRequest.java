/*
 * Volley POST request (method 1) whose body is the supplied JSON object. Its Authorization header
 * is assembled by AppUtils from the Profile activity's preferences, and success and error
 * callbacks go to the two ProfileRequestListener instances given.
 */
package com.brisavio.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AppUtils;

class ProfileUpdateRequest extends JsonObjectRequest {

    public final Profile profile;

    public ProfileUpdateRequest(Profile activity, String url, JSONObject json,
                                ProfileRequestListener listener, ProfileRequestListener errorListener) {
        super(1, url, json, listener, errorListener);
        this.profile = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The builder starts with "Bearer ", and the header is filled by AppUtils.putBearerHeader
        // under the name "Authorization".
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putBearerHeader(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
