package com.brisavio.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Method 0 request with a null body that sends the stored token as a Bearer header.
 */
class BankTransfer$3 extends z0.e_2 {
    public final BankTransfer activity;

    public BankTransfer$3(BankTransfer activity, String url, y0.m_2 listener, BankTransferListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> i() {
        // A new map is built on each call, so the token currently stored is the one that gets
        // sent.
        Map<String, String> headers = new HashMap<>();
        String token = "Bearer " + activity.preferences.getToken();
        headers.put("Authorization", token);
        return headers;
    }
}
