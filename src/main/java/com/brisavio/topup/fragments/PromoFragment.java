package com.brisavio.topup.fragments;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import network.RequestQueueFactory;

import java.util.ArrayList;

public class PromoFragment extends s_2 {
  public RecyclerView recyclerView;
  public PromoAdapter adapter;
  public ArrayList offers;
  public SharedPreferenceManager prefs;
  public String promoUrl;

  public static final int defaultFlag = 0;

  private native String loadPromoOffers();

  static {
    System.loadLibrary("native-lib");
  }

  @Override
  public final void I(View v) {
    // Only an exception from the native call or the split switches to the fixed fallback URL. A
    // string with the wrong part count leaves promoUrl null, and the request is still queued.
    try {

      String nativeResponse = loadPromoOffers();
      String[] parts = nativeResponse.split(":");
      if (parts.length == 3) {
        String baseUrl = Base.decode(parts[0], parts[1]);
        promoUrl = baseUrl + parts[2];
      }

    } catch (Exception e) {
      Log.e("PromoFragment", "Error loading native method", e);
      promoUrl = "https://api.example.com/promos";
    }

    offers = new ArrayList<>();
    recyclerView = v.findViewById(ViewIds.itemRecycler);
    M();
    recyclerView.setLayoutManager(new LinearLayoutManager(1));
    adapter = new PromoAdapter(M(), offers, new PromoListener(this));
    recyclerView.setAdapter(adapter);
    // prefs must be set before the request is created and queued, because PromoRequest reads it to
    // build its headers.
    prefs = new SharedPreferenceManager(M());
    // Separate PromoListener instances serve the adapter, the success path and the error path.
    PromoRequest r= new PromoRequest(this, promoUrl, new PromoListener(this), new PromoListener(this));
    y0.k_2 requestQueue = RequestQueueFactory.getRequestQueue(M());
    requestQueue.a(r);
  }

  @Override
  public final View x(LayoutInflater i, ViewGroup c) {
    return i.inflate(LayoutRes.fragment_promo, c, false);
  }
}
