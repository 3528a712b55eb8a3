/*
 * Lists promotional offers. onViewCreated builds the promo URL from a native string and sets up
 * the RecyclerView with a PromoAdapter over the shared offers list. It then queues a PromoRequest
 * right away. Separate PromoListener instances serve as the adapter callback, the success listener
 * and the error listener. Unlike the history and profile screens, it shows no loading dialog and
 * sets no retry policy or cache clearing.
 */
package com.brisavio.topup.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class PromoFragment extends Fragment {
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
  public final void onViewCreated(View v, Bundle savedInstanceState) {
    // Only an Exception from the native call, the split or Base.decode reaches the fixed fallback
    // URL. A string without exactly three parts leaves promoUrl as it was.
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
    // requireContext throws IllegalStateException when the fragment is not attached, which stops
    // the setup below before it runs.
    requireContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new PromoAdapter(requireContext(), offers, new PromoListener(this));
    recyclerView.setAdapter(adapter);
    // prefs is set before the request is created and queued, because PromoRequest reads
    // fragment.prefs when it builds its headers.
    prefs = new SharedPreferenceManager(requireContext());
    PromoRequest r= new PromoRequest(this, promoUrl, new PromoListener(this), new PromoListener(this));
    // A new request queue is created each time the view is created, with default caching.
    RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
    requestQueue.add(r);
  }

  @Override
  public final View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState) {
    return i.inflate(LayoutRes.fragment_promo, c, false);
  }
}
