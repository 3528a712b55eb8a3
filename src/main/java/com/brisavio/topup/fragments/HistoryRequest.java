package com.brisavio.topup.fragments;

import com.brisavio.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import y0.m_2;

import helpers.AppUtils;

class HistoryRequest extends z0.e_2 {

  public final HistoryFragment fragment;

  public HistoryRequest(HistoryFragment fragment, String url, m_2 successListener, FragmentResponseHandler errorListener) {
    super(0, url, null, successListener, errorListener);

    this.fragment = fragment;
  }

  /**
   * Headers are rebuilt from fragment.prefs on every call. The "Bearer " builder and the header
   * name are passed to AppUtils.addAuthHeader.
   */
  @Override
  public final Map i() {

    HashMap<String, String> header = new HashMap<>();
    StringBuilder sb = new StringBuilder("Bearer ");
    SharedPreferenceManager sp = fragment.prefs;
    AppUtils.addAuthHeader(sp, sb, header, "Authorization");
    return header;
  }
}
