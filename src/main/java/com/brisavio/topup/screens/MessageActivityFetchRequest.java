package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the same header rule as MessageActivityGetRequest, but errors go to a
 * MultiCallbackDispatcher instead of a MessageResponseHandler.
 */
class MessageActivityFetchRequest extends z0.e_2 {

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
    public final Map i() {
        HashMap params = new HashMap();

        params.put(
                "Authorization",
                "Bearer " + activity.prefs.preferences.getString("auth_token", null)
        );

        return params;
    }
}
