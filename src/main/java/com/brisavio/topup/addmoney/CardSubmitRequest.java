package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AppUtils;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * POST (method 1) with a JSON body. The headers carry a bearer Authorization and a JSON content
 * type.
 */
class CardSubmitRequest extends JsonObjectRequest {
    public final CardProcessingActivity activity;

    public CardSubmitRequest(CardProcessingActivity activity, String url, JSONObject body, CardSubmitListener listener, PaymentErrorHandler errorListener) {
        super(1, url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        // The Authorization entry is built from the "Bearer " prefix and the screen's preference
        // manager.
        AppUtils.putBearerHeader(activity.preferenceManager, builder, params, "Authorization");
        params.put("Content-Type", "application/json");
        return params;
    }
}
