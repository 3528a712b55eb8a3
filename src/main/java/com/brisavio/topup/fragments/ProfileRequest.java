package com.brisavio.topup.fragments;

import com.brisavio.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import helpers.AppUtils;

class ProfileRequest extends z0.e_2 {

  public final ProfileFragment fragment;

  public ProfileRequest(ProfileFragment fragment, String url, ProfileResponseHandler successListener, ProfileResponseHandler errorListener) {
    super(0, url, null, successListener, errorListener);
    this.fragment = fragment;
  }

  /**
   * Headers are rebuilt from fragment.prefs on every call. The "Bearer " builder and the header
   * name are passed to AppUtils.addAuthHeader.
   */
  @Override
  public final Map i() {

    HashMap<String, String> headers = new HashMap<>();
    StringBuilder sb = new StringBuilder("Bearer ");
    SharedPreferenceManager sp = fragment.prefs;
    AppUtils.addAuthHeader(sp, sb, headers, "Authorization");

    return headers;
  }
}
