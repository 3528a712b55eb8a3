/*
 * Sends a Volley GET for a JSON object on behalf of the ManualAddMoney fragment. The reply goes to
 * the caller's listener and errors go to ManualAddMoneyCallbacks. The header map is rebuilt from
 * the fragment's preference manager every time Volley asks for headers.
 */
package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * GET (method 0) with no body. The only header is the bearer Authorization built from the
 * fragment's preference manager.
 */
class ManualGatewaysRequest extends JsonObjectRequest {
    public final ManualAddMoney fragment;

    public ManualGatewaysRequest(ManualAddMoney fragment, String url, Response.Listener listener, ManualAddMoneyCallbacks errorListener) {
        super(0, url, null, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        // The map starts empty and the builder already holds the "Bearer " prefix, so whatever
        // AppUtils.putBearerHeader puts under "Authorization" is the whole header set.
        AppUtils.putBearerHeader(fragment.preferenceManager, builder, params, "Authorization");
        return params;
    }
}
