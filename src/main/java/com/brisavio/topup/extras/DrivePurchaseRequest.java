/*
 * Volley POST (method 1) carrying the caller's JSON payload. Replies go to a ResponseHandler and
 * errors to DrivePurchaseErrorHandler. The header map holds only what putBearerHeader adds, so the
 * body's content type is left to JsonObjectRequest.
 */
package com.brisavio.topup.extras;

import app.countrypicker.ResponseHandler;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request that sends a JSON payload with an Authorization header built from the stored session.
 */
class DrivePurchaseRequest extends JsonObjectRequest {
    public final DrivePurchase purchase;
    public DrivePurchaseRequest(DrivePurchase purchase, String url, JSONObject payload, ResponseHandler listener
            , DrivePurchaseErrorHandler errorListener) {
        super(1, url, payload, listener, errorListener);
        this.purchase = purchase;
    }

    @Override
    public final Map getHeaders() {
        HashMap map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        // The map is rebuilt from the session manager on every call and is returned unchanged
        // after this one entry.
        AppUtils.putBearerHeader(this.purchase.sessionManager, sb, map, "Authorization");
        return map;
    }
}
