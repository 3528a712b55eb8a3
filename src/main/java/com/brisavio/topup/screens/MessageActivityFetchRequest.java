/*
 * Sends a GET request (method 0) with no body to the given URL and adds a bearer Authorization
 * header, which it reads from the activity's preferences when headers are requested. Responses go
 * to a MessageResponseHandler and errors to a MultiCallbackDispatcher.
 */
package com.brisavio.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class MessageActivityFetchRequest extends JsonObjectRequest {

    public final MessageActivity activity;

    public MessageActivityFetchRequest(
            MessageActivity activity,
            String url,
            MessageResponseHandler listener,
            MultiCallbackDispatcher errorListener) {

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
