/*
 * Volley GET with no body to the given url, with PinResponseCallback objects taking both the reply
 * and the error. A bearer Authorization header is built from PInActivity's prefs on each header
 * lookup.
 */
package com.brisavio.topup.auth;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;
import helpers.AppUtils;

class PinLogoutRequest extends JsonObjectRequest {

    public final PInActivity activity;
    public PinLogoutRequest(PInActivity activity, String url, PinResponseCallback responseListener, PinResponseCallback errorListener) {
        super(0, url, null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        // The returned map holds only the Authorization entry written by putBearerHeader after the
        // "Bearer " prefix.
        AppUtils.putBearerHeader(this.activity.prefs, sb, headers, "Authorization");
        return headers;
    }
}
