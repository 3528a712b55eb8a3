/*
 * Shows the user's transaction history in a RecyclerView and offers a PDF download of it.
 * onViewCreated builds the history and PDF URLs from strings returned by native methods. It also
 * wires up the views, dialogs and preferences, and an adapter over a shared items list. onResume
 * shows the loading dialog and fetches the history each time the fragment resumes.
 * HistoryResponseListener refills items and notifies the adapter, and DownloadClickListener reads
 * pdfUrl and prefs.
 */
package com.brisavio.topup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.HistoryAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

// Purpose: Displays transaction history and triggers PDF download.

public class HistoryFragment extends Fragment {

  public RecyclerView recyclerView;
  public ImageView downloadButton;

  public ResponseMsg responseMsg;
  public Loading loading;
  public String historyUrl, pdfUrl;
  public SharedPreferenceManager prefs;
  public HistoryAdapter adapter;
  public ArrayList items;

  public static final int defaultFlag = 0;

  static {
    // The native methods histories and downloadPdf resolve from this library, which is loaded once
    // when the class is initialised.
    System.loadLibrary("native-lib");
  }

  private native String histories();

  private native String downloadPdf();

  @Override
  public final void onViewCreated(View v, Bundle savedInstanceState) {

    String nativeResponse = histories();
    // The native string must split into exactly three ':'-separated parts. The first two go to
    // Base.decode and the third is appended, so "p:q:r" gives Base.decode("p","q") + "r". Any
    // other part count, including one caused by a ':' inside a part, leaves historyUrl unassigned.
    String[] parts = nativeResponse.split(":");

    if (parts.length == 3) {
      String baseUrl = Base.decode(parts[0], parts[1]);
      historyUrl = baseUrl + parts[2];
    }

    String pdfNativeResponse = downloadPdf();
    String[] pdfParts = pdfNativeResponse.split(":");

    if (pdfParts.length == 3) {
      String baseUrl = Base.decode(pdfParts[0], pdfParts[1]);
      pdfUrl = baseUrl + pdfParts[2];
    }

    recyclerView = v.findViewById(ViewIds.itemRecycler);
    downloadButton = v.findViewById(ViewIds.downloadPdf);

    responseMsg = new ResponseMsg(getContext());
    loading = new Loading(getContext());
    prefs = new SharedPreferenceManager(getContext());
    downloadButton.setOnClickListener(new DownloadClickListener(this));
    // The adapter holds this same list object, and the response listener mutates it in place.
    // Replacing the list would cut the adapter off from new data.
    items = new ArrayList<>();
    adapter = new HistoryAdapter(getContext(), items);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

  }

  @Override
  public final void onResume() {
    super.onResume();

    // loading and historyUrl are assigned in onViewCreated, which the fragment lifecycle runs
    // before onResume.
    loading.show();

    // HistoryResponseListener handles success, and FragmentResponseHandler in mode 3 handles
    // errors.
    HistoryRequest r = new HistoryRequest(this, historyUrl, new HistoryResponseListener(this), new FragmentResponseHandler(3, this));

    r.setShouldCache(false);

    RequestQueue requestQueue = Volley.newRequestQueue(getContext());
    // The timeout is 10 seconds, with one retry and the default backoff multiplier.
    r.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(r);
    // Clearing the queue cache after adding, together with setShouldCache(false), makes each
    // resume fetch fresh data.
    requestQueue.getCache().clear();
  }

  @Override
  public final View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState) {

    return i.inflate(LayoutRes.fragment_history, c, false);

  }
}
