/*
 * Sends a POST request (method 1) with a JSON body and adds a bearer Authorization header from the
 * MobileBanking screen's preferences. Success goes to a ResponseHandler and failure to an
 * ErrorResponseHandler.
 */
package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

class MobileBankingRequest extends JsonObjectRequest {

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
    public final Map getHeaders() {
        HashMap params = new HashMap();

        // The token is read when Volley builds the headers, so it reflects preferences at send
        // time rather than at construction.
        params.put("Authorization", "Bearer " + banking.prefs.prefs.getString("auth_token", null));

        return params;
    }
}
