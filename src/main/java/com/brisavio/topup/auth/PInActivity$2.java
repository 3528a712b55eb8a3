package com.brisavio.topup.auth;

import java.util.HashMap;
import java.util.Map;

import network.ErrorListener;
import requests.JsonRequest;
import utilities.AppUtils;

import org.json.JSONObject;

class PInActivity$2 extends JsonRequest {

    public final PInActivity activity;
    public PInActivity$2(PInActivity activity, String url, JSONObject postData, ErrorListener responseListener, PinResponseCallback errorListener) {
        super(1, url, postData, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        AppUtils.putBearerHeader(this.activity.prefs, sb, headers, "Authorization");
        return headers;
    }
}
