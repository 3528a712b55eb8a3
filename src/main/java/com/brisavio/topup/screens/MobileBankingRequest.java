package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends body with an Authorization header read from auth_token each time i() runs. A missing token
 * gives "Bearer null".
 */
class MobileBankingRequest extends z0.e_2 {

    public final MobileBanking banking;

    public MobileBankingRequest(
            MobileBanking banking,
            String url,
            JSONObject body,
            ResponseHandler listener,
            ErrorResponseHandler errorListener) {

        super(1, url, body, listener, errorListener);

        this.banking = banking;
    }

    @Override
    public final Map i() {
        HashMap params = new HashMap();

        params.put("Authorization", "Bearer " + banking.prefs.preferences.getString("auth_token", null));

        return params;
    }
}
