/*
 * Sends a transfer body for the BankTransfer screen. ResponseHandler and BankTransferListener take
 * the outcome, and the Authorization header is built from the activity's stored token.
 */
package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Method 1 request carrying a JSON body, with the same Bearer header as the list requests.
 */
class BankTransferRequest extends JsonObjectRequest {
    public final BankTransfer activity;

    public BankTransferRequest(BankTransfer activity, String url, JSONObject body, ResponseHandler listener, BankTransferListener errorListener)
    {
        // 1 is Volley's POST method, and the JSONObject is sent as the request body.
        super(1, url, body, listener, errorListener);
        this.activity=activity;
    }

    @Override
    public final Map getHeaders()
    {
        // The token is read each time headers are built, not when the request is created.
        Map headers=new HashMap();
        headers.put("Authorization",
                "Bearer " + activity.preferences.getAuthToken());
        return headers;
    }
}
