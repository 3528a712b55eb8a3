package com.brisavio.topup.extras;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import y0.m_2;

/**
 * Request with no body that loads profile data. It carries the same Authorization header as
 * DrivePurchase$1.
 */
class DrivePurchase$3 extends z0.e_2 {
    public final DrivePurchase purchase;

    public DrivePurchase$3(DrivePurchase purchase, String url, m_2 listener,
                    DrivePurchaseErrorHandler errorListener) {
        super(0, url, null, listener, errorListener);
        this.purchase = purchase;
    }

    @Override
    public final Map i() {
        HashMap map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        AppUtils.putBearerHeader(this.purchase.sessionManager, sb, map, "Authorization");
        return map;
    }
}
