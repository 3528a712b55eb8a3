/*
 * Only code in this package can create one, through the protected no-argument constructor.
 * getHeaders is final, so a subclass cannot change what header lookup does.
 */
package com.brisavio.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Method 0 request with no url, body or listeners.
 */
class StubJsonRequest extends JsonObjectRequest {
    protected StubJsonRequest() {
        super(0, null, null, null, null);
    }

    // Always fails with a NullPointerException
    @Override
    public final Map<String, String> getHeaders() {
        new HashMap<>();
        throw null;
    }
}
