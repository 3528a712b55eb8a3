package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * GET (method 0) with no body. The only header is the bearer Authorization, so no content type is
 * sent.
 */
class BankGatewaysRequest extends JsonObjectRequest {
    public final GatewayListActivity activity;

    public BankGatewaysRequest(GatewayListActivity activity, String url, GatewayListCallbacks listener, GatewayListCallbacks errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putBearerHeader(activity.preferenceManager, builder, params, "Authorization");
        return params;
    }
}
