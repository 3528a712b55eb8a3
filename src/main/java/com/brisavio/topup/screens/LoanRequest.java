/*
 * POST (method 1) JSON request for LoanActivity. It takes one LoanRequestListener for results and
 * another for errors, and builds its Authorization header from the activity's preferences each
 * time Volley asks for headers.
 */
package com.brisavio.topup.screens;

import helpers.AppUtils;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoanRequest extends JsonObjectRequest {
    private final LoanActivity activity;

    LoanRequest(LoanActivity loanActivity, String url, JSONObject jsonObject, LoanRequestListener loanRequestListener, LoanRequestListener errorListener) {
        super(1, url, jsonObject, loanRequestListener, errorListener);
        activity = loanActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        AppUtils.putBearerHeader(activity.preferences, new StringBuilder("Bearer "), params, "Authorization");
        return params;
    }
}
