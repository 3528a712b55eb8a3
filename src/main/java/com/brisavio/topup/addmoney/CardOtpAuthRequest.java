/*
 * Volley POST request for CardOtpActivity that sends a JSON body with a Bearer token from the
 * activity's preference manager and an explicit JSON Content-Type header. Its success callback is
 * a ResponseHandler and its failure callback a PaymentErrorHandler, both passed in by the caller.
 */
package com.brisavio.topup.addmoney;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.countrypicker.ResponseHandler;

class CardOtpAuthRequest extends JsonObjectRequest {
    public final CardOtpActivity activity;

    public CardOtpAuthRequest(CardOtpActivity activity, String url, JSONObject requestBody, ResponseHandler statusListener, PaymentErrorHandler errorListener) {
        super(Request.Method.POST, url, requestBody, statusListener, errorListener);
        this.activity = activity;

    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + activity.preferenceManager.getAuthToken());
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
