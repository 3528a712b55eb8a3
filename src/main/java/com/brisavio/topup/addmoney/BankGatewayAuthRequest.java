/*
 * Volley POST request that sends a JSON body for BankGatewayActivity with a Bearer token read from
 * that activity's preference manager each time headers are built. Both callbacks are
 * BankGatewayResponseListener instances supplied by the caller.
 */
package com.brisavio.topup.addmoney;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BankGatewayAuthRequest extends JsonObjectRequest {
    public final BankGatewayActivity activity;

    public BankGatewayAuthRequest(BankGatewayActivity activity, String url, JSONObject requestBody, BankGatewayResponseListener statusListener, BankGatewayResponseListener errorListener) {
        super(Request.Method.POST, url, requestBody, statusListener, errorListener);
        this.activity = activity;

    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + activity.preferenceManager.getAuthToken());
        return headers;
    }

}
