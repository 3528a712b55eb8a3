package com.brisavio.topup.fragments;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;
import y0.m_2;
import z0.e_2;

/**
 * Request with method code 0 and a null body, matching the inline requests in SendFragment.
 */
class MobileBankingRequest extends e_2 {
    public final SendFragment fragment;
    public MobileBankingRequest(SendFragment sendFragment, String url, m_2 listener, ResponseHandler customEventReceiver) {
        super(0, url, null, listener, customEventReceiver);
        fragment = sendFragment;
    }

    @NonNull
    @Override
    public Map<String, String> i() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append("Bearer ");
        // The token is read each time headers are built, so a token saved after construction is
        // still sent.
        AppUtils.putHeader(fragment.preferenceManager, builder, params, "Authorization");
        return params;
    }
}
