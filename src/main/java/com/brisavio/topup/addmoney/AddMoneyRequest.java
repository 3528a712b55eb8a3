package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.countrypicker.ResponseHandler;
import helpers.AppUtils;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * POST request with a JSON body. Each getHeaders() call builds fresh headers with the stored token
 * as "Bearer " authorization.
 */
class AddMoneyRequest extends JsonObjectRequest {
    public final AddmoneyActivity activity;

    public AddMoneyRequest(AddmoneyActivity activity, String url, JSONObject body, ResponseHandler listener, PaymentErrorHandler errorListener) {
        // method 1 = POST
        super(1, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        AppUtils.putBearerHeader(activity.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
