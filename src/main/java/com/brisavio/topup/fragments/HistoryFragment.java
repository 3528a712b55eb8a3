package com.brisavio.topup.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.HistoryAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import network.RequestQueueFactory;

import java.util.ArrayList;

// Purpose: Displays transaction history and triggers PDF download.

public class HistoryFragment extends s_2 {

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
    System.loadLibrary("native-lib");
  }

  private native String histories();

  private native String downloadPdf();

  /**
   * Each native string must split on ':' into exactly three parts. The first two go to Base.decode
   * and the third is appended to the result. With any other count the URL field keeps its previous
   * value, null on first use.
   */
  @Override
  public final void I(View v) {

    String nativeResponse = histories();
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

    responseMsg = new ResponseMsg(j());
    loading = new Loading(j());
    prefs = new SharedPreferenceManager(j());
    downloadButton.setOnClickListener(new DownloadClickListener(this));
    items = new ArrayList<>();
    adapter = new HistoryAdapter(j(), items);
    LinearLayoutManager layoutManager = new LinearLayoutManager(1);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

  }

  @Override
  public final void E() {
    F_3 = true;

    loading.show();

    HistoryRequest r = new HistoryRequest(this, historyUrl, new HistoryResponseListener(this), new FragmentResponseHandler(3, this));

    r.k = false;

    y0.k_2 requestQueue = RequestQueueFactory.getRequestQueue(j());
    r.n = new D2.i(10000, 1);
    requestQueue.a(r);
    requestQueue.e.a();
  }

  @Override
  public final View x(LayoutInflater i, ViewGroup c) {

    return i.inflate(LayoutRes.fragment_history, c, false);

  }
}
