package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * i() builds the Authorization header from auth_token when it is called, not at construction. A
 * missing token gives "Bearer null".
 */
class MessageActivityGetRequest extends z0.e_2 {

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
    public final Map i() {
        HashMap params = new HashMap();

        params.put(
                "Authorization",
                "Bearer " + activity.prefs.preferences.getString("auth_token", null)
        );

        return params;
    }
}
