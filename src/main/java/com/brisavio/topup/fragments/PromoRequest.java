/*
 * A Volley GET request (method 0) with no body for the promo list. PromoListener instances take
 * its response and its error, and its Authorization header is built from the promo fragment's
 * preferences with a "Bearer " prefix.
 */
package com.brisavio.topup.fragments;

import com.brisavio.topup.extras.SharedPreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;

class PromoRequest extends JsonObjectRequest {

  public final PromoFragment fragment;

  public PromoRequest(PromoFragment fragment, String url, PromoListener successListener, PromoListener errorListener) {
    super(0, url, null, successListener, errorListener);
    this.fragment=fragment;
  }

  @Override
  public final Map getHeaders() {

    // The headers are rebuilt on each send, so the token is whatever the preferences hold at that
    // moment.
    HashMap<String, String> headers = new HashMap<>();
    StringBuilder sb = new StringBuilder("Bearer ");
    SharedPreferenceManager sp=fragment.prefs;
    AppUtils.putBearerHeader(sp, sb, headers, "Authorization");

    return headers;

  }
}
