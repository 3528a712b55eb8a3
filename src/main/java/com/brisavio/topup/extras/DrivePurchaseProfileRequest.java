/*
 * Volley GET with no body; the caller supplies the listener, and errors go to
 * DrivePurchaseErrorHandler. The header map is built fresh from purchase.sessionManager each time
 * Volley asks for headers.
 */
package com.brisavio.topup.extras;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AppUtils;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

/**
 * Request with no body that loads profile data. It carries the same Authorization header as
 * DrivePurchaseRequest.
 */
class DrivePurchaseProfileRequest extends JsonObjectRequest {
    public final DrivePurchase purchase;

    public DrivePurchaseProfileRequest(DrivePurchase purchase, String url, Response.Listener listener,
                    DrivePurchaseErrorHandler errorListener) {
        super(0, url, null, listener, errorListener);
        this.purchase = purchase;
    }

    @Override
    public final Map getHeaders() {
        HashMap map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        // The builder already holds "Bearer ", and the map ends up holding only what
        // putBearerHeader writes under "Authorization".
        AppUtils.putBearerHeader(this.purchase.sessionManager, sb, map, "Authorization");
        return map;
    }
}
