/*
 * A Volley GET request (method 0) with no body for the history JSON. Its Authorization header is
 * built by AppUtils.putBearerHeader from the fragment's preferences and a "Bearer " prefix.
 */
package com.brisavio.topup.fragments;

import com.brisavio.topup.extras.SharedPreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

import helpers.AppUtils;

class HistoryRequest extends JsonObjectRequest {

  public final HistoryFragment fragment;

  public HistoryRequest(HistoryFragment fragment, String url, Response.Listener successListener, FragmentResponseHandler errorListener) {
    super(0, url, null, successListener, errorListener);

    this.fragment = fragment;
  }

  @Override
  public final Map getHeaders() {

    // Headers are built when the request is sent, so fragment.prefs must already be set;
    // HistoryFragment sets it in onViewCreated.
    HashMap<String, String> header = new HashMap<>();
    StringBuilder sb = new StringBuilder("Bearer ");
    SharedPreferenceManager sp = fragment.prefs;
    AppUtils.putBearerHeader(sp, sb, header, "Authorization");
    return header;
  }
}
