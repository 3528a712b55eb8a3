/*
 * Sends a GET request (method 0) with no body and adds a bearer Authorization header taken from
 * the activity's preferences at send time. Both the response and the error go to
 * MessageResponseHandler instances; onResume uses it to load quick replies.
 */
package com.brisavio.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class MessageActivityGetRequest extends JsonObjectRequest {

    public final MessageActivity activity;

    public MessageActivityGetRequest(
            MessageActivity activity,
            String url,
            MessageResponseHandler listener,
            MessageResponseHandler errorListener) {

        super(0, url, null, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap params = new HashMap();

        params.put(
                "Authorization",
                "Bearer " + activity.prefs.prefs.getString("auth_token", null)
        );

        return params;
    }
}
