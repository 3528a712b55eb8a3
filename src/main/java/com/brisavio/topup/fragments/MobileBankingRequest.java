/*
 * GET request for JSON with no body, whose Authorization header is built from the SendFragment's
 * preference manager; success goes to the given listener and errors to a
 * SendFragmentResponseHandler.
 */
package com.brisavio.topup.fragments;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class MobileBankingRequest extends JsonObjectRequest {
    public final SendFragment fragment;
    public MobileBankingRequest(SendFragment sendFragment, String url, Response.Listener listener, SendFragmentResponseHandler customEventReceiver) {
        // Method 0 is Volley's GET, and the null body sends no JSON payload.
        super(0, url, null, listener, customEventReceiver);
        fragment = sendFragment;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append("Bearer ");
        // AppUtils.putBearerHeader fills the header from the "Bearer " prefix and the stored
        // preferences; a fresh map is returned on every call.
        AppUtils.putBearerHeader(fragment.preferenceManager, builder, params, "Authorization");
        return params;
    }
}
