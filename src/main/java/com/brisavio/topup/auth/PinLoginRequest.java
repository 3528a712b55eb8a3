/*
 * Volley POST (method 1) that sends the caller's JSON body to the given url. Replies go to the
 * supplied listener and errors to PinResponseCallback. It adds a bearer Authorization header built
 * from PInActivity's prefs.
 */
package com.brisavio.topup.auth;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import helpers.AppUtils;

import org.json.JSONObject;

class PinLoginRequest extends JsonObjectRequest {

    public final PInActivity activity;
    public PinLoginRequest(PInActivity activity, String url, JSONObject postData, Response.Listener responseListener, PinResponseCallback errorListener) {
        super(1, url, postData, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        // The header map is rebuilt on each call, and holds only what putBearerHeader adds after
        // the "Bearer " prefix.
        AppUtils.putBearerHeader(this.activity.prefs, sb, headers, "Authorization");
        return headers;
    }
}
