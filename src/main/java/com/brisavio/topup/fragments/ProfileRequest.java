/*
 * A Volley GET request (method 0) with no body for the profile data. Its success and error
 * listeners are ProfileResponseHandler instances, and its Authorization header is built from the
 * fragment's preferences with a "Bearer " prefix.
 */
package com.brisavio.topup.fragments;

import com.brisavio.topup.extras.SharedPreferenceManager;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;

class ProfileRequest extends JsonObjectRequest {

  public final ProfileFragment fragment;

  public ProfileRequest(ProfileFragment fragment, String url, ProfileResponseHandler successListener, ProfileResponseHandler errorListener) {
    super(0, url, null, successListener, errorListener);
    this.fragment = fragment;
  }

  @Override
  public final Map getHeaders() {

    // ProfileFragment assigns prefs before it creates this request, so the preferences are ready
    // when the headers are built.
    HashMap<String, String> headers = new HashMap<>();
    StringBuilder sb = new StringBuilder("Bearer ");
    SharedPreferenceManager sp = fragment.prefs;
    AppUtils.putBearerHeader(sp, sb, headers, "Authorization");

    return headers;
  }
}
