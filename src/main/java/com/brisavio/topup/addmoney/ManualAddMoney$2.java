package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;
import request.ResponseListener;
import toolbox.JsonRequest;

/**
 * GET (method 0) with no body. The only header is the bearer Authorization built from the
 * fragment's preference manager.
 */
class ManualGatewaysRequest extends JsonRequest {
    public final ManualAddMoney fragment;

    public ManualGatewaysRequest(ManualAddMoney fragment, String url, ResponseListener listener, ManualAddMoneyCallbacks errorListener) {
        super(0, url, null, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        AppUtils.putAuthHeader(fragment.preferenceManager, builder, params, "Authorization");
        return params;
    }
}
