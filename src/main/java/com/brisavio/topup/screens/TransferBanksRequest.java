/*
 * Builds the authenticated bank-list fetch for the transfer screen. Volley's method code 0 is GET,
 * and the body is null. The header map is rebuilt from the activity's preferences every time
 * Volley asks for it.
 */
package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Method 0 request with a null body that sends the stored token as a Bearer header.
 */
class TransferBanksRequest extends JsonObjectRequest {
    /**
     * Kept so that getHeaders reads the preferences when the request is sent, not when it is
     * built.
     */
    public final BankTransfer activity;

    public TransferBanksRequest(BankTransfer activity, String url, Response.Listener<JSONObject> listener, BankTransferListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on each call, so the token currently stored is the one that gets
        // sent.
        Map<String, String> headers = new HashMap<>();
        String token = "Bearer " + activity.preferences.getAuthToken();
        headers.put("Authorization", token);
        return headers;
    }
}
