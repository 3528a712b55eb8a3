/*
 * Home screen fragment with service tiles, a four-column mobile banking grid and an exchange pager
 * that advances on a timer. onViewCreated builds the request url from a string returned by native
 * code, gives each tile a ClickIntent index, shows the loading dialog and sends a GET whose
 * outcome goes to SendFragmentResponseHandler. onResume runs after onViewCreated on first display
 * and again on every return; it sends the same GET and lets MobileBankingRefreshListener refill
 * mBankingList behind the grid adapter. Both requests read url, so it must be set in onViewCreated
 * before onResume runs.
 */
package com.brisavio.topup.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.denzcoskun.imageslider.ImageSlider;
import com.brisavio.topup.R;
import com.brisavio.topup.adapters.ExchangeAdapter;
import com.brisavio.topup.adapters.HomeMobileBankingAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.MBankingModel;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import androidx.recyclerview.widget.PagerSnapHelper;
import helpers.AppUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class SendFragment extends Fragment {
    static {
        // Runs once, when the class is initialized; the native methods below are resolved from
        // this library, and a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    private native String loadProfile();
    private native String data();
    public static final int initialIndex = 0;
    public final String emptyText = "";
    public ViewPager2 viewPager;
    public LinearLayout mBankingLay, bankLay, loanLay, remittanceLay, rechargeLay, billPayLay, promoLay, liveChatLay, aboutLay, addMoneyLay, historyLay, helpLay;
    public RecyclerView bankingItems;
    public Handler handler;
    public ExchangeAdapter exchangeAdapter;
    public ArrayList exchangeList;
    public Runnable runnable;
    public ImageSlider imageSlider;
    public ArrayList images;
    public HomeMobileBankingAdapter adapter;
    public ArrayList<MBankingModel> mBankingList;
    public SharedPreferenceManager preferenceManager;
    public Loading loading;
    public ResponseMsg responseMsg;
    public String url;
    // The mobile banking sheet's own list and adapter, filled by MobileBankingListener.
    public ArrayList<MBankingModel> bankingList;
    public HomeMobileBankingAdapter bankingAdapter;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String profile = loadProfile();
        String[] parts = profile.split(":");
        if (parts.length == 3) {
            Base.decode(parts[0], parts[1]);
            String wsurl = parts[2];
        }
        // The native string must split on ':' into exactly three parts: the first two are decoded
        // and the third is appended. Any other shape leaves url null for both requests.
        String start = data();
        String[] s = start.split(":");
        if (s.length == 3) {
            url = Base.decode(s[0], s[1]) + s[2];
        }

        bankingItems = view.findViewById(R.id.mBankingItems);
        bankLay = view.findViewById(R.id.bankLay);
        remittanceLay = view.findViewById(R.id.remittanceLay);
        rechargeLay = view.findViewById(R.id.rechargeLay);
        loanLay = view.findViewById(R.id.loanLay);
        billPayLay = view.findViewById(R.id.billPayLay);
        promoLay = view.findViewById(R.id.promoLay);
        liveChatLay = view.findViewById(R.id.liveChatLay);
        historyLay = view.findViewById(R.id.historyLay);
        helpLay = view.findViewById(R.id.helpLay);
        aboutLay = view.findViewById(R.id.aboutLay);
        mBankingLay = view.findViewById(R.id.mBankingLay);
        addMoneyLay = view.findViewById(R.id.addMoneyLay);
        viewPager = view.findViewById(R.id.exchangePager);
        imageSlider = view.findViewById(R.id.image_slider);
        images = new ArrayList<>();
        preferenceManager = new SharedPreferenceManager(requireContext());
        loading = new Loading(requireContext());
        responseMsg = new ResponseMsg(requireContext());

        mBankingList = new ArrayList<>();
        // The adapter and the refresh listener share mBankingList, so refilling the list and
        // notifying the adapter updates the grid.
        adapter = new HomeMobileBankingAdapter(requireContext(), mBankingList, new SendFragmentResponseHandler(this, 0));


        // Four columns per row; the snap helper then settles a fling on a single item rather than
        // stopping between items.
        bankingItems.setLayoutManager(new GridLayoutManager(getContext(), 4));

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(bankingItems);

        bankingItems.setAdapter(adapter);
        // Each tile gets its own ClickIntent index, and indices 0 through 11 are each used once;
        // the destination for each index is decided inside ClickIntent.
        remittanceLay.setOnClickListener(new ClickIntent(this, 7));
        rechargeLay.setOnClickListener(new ClickIntent(this, 9));
        billPayLay.setOnClickListener(new ClickIntent(this, 10));
        bankLay.setOnClickListener(new ClickIntent(this, 11));
        loanLay.setOnClickListener(new ClickIntent(this, 1));
        helpLay.setOnClickListener(new ClickIntent(this, 2));
        promoLay.setOnClickListener(new ClickIntent(this, 3));
        historyLay.setOnClickListener(new ClickIntent(this, 4));
        liveChatLay.setOnClickListener(new ClickIntent(this, 5));
        aboutLay.setOnClickListener(new ClickIntent(this, 6));
        mBankingLay.setOnClickListener(new ClickIntent(this, 0));
        // findViewById returns null when the layout has no such view, so index 8 is wired only
        // where the add-money tile exists.
        if (addMoneyLay != null) {
            addMoneyLay.setOnClickListener(new ClickIntent(this, 8));
        }
        // Shown before the request so the spinner covers the wait; success goes to handler index 2
        // and errors to handler index 4.
        loading.show();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0, url, null, new SendFragmentResponseHandler(this, 2), new SendFragmentResponseHandler(this, 4)) {
            @NonNull
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append("Bearer ");
                AppUtils.putBearerHeader(preferenceManager, builder, params, "Authorization");
                return params;
            }
        };
        // Caching is turned off on the request, and the new queue's cache is cleared, so every
        // screen open fetches fresh data.
        jsonRequest.setShouldCache(false);
        // A new RequestQueue is created on every call to onViewCreated and onResume, not shared
        // between them.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // 10 second timeout, one retry
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonRequest);
        requestQueue.getCache().clear();
        // Bound to the main looper, so the runnable can move the pager from the UI thread.
        handler = new Handler(Looper.getMainLooper());
        exchangeList = new ArrayList<>();
        exchangeAdapter = new ExchangeAdapter(requireContext(), exchangeList);
        viewPager.setAdapter(exchangeAdapter);
        // advances the exchange pager every 3 seconds, wrapping around at the end
        runnable = new Runnable() {
            @Override
            public void run() {
                // With no items it returns without reposting, so auto-advance stops until a page
                // selection posts it again.
                if (exchangeAdapter.items.size() == 0) return;
                // Wraps to the first page: with 3 items and current item 2, c becomes 3, which is
                // at least 3, so it resets to 0.
                int c = viewPager.getCurrentItem() + 1;
                if (c >= exchangeAdapter.items.size()) {
                    c = 0;
                }
                viewPager.setCurrentItem(c);
                handler.postDelayed(this, 3000);
            }
        };
        // Every selection, whether a manual swipe or an auto advance, cancels the pending advance
        // and restarts the 3-second wait, so the user's swipe is not followed at once by a jump.
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 3000);
            }
        };
        // registers the callback with the pager's callback list
        viewPager.registerOnPageChangeCallback(callback);
        // The first automatic advance comes 3 seconds after the view is created.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The auto-advance reposts itself, so it is removed with the view it moves.
        handler.removeCallbacks(runnable);
    }


    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog is shown even when the request below is dropped for a detached fragment.
        loading.show();
        // Unlike onViewCreated, success here refills mBankingList through
        // MobileBankingRefreshListener, and errors go to handler index 5.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0, url, null, new MobileBankingRefreshListener(this), new SendFragmentResponseHandler(this, 5)) {
            @NonNull
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append("Bearer ");
                AppUtils.putBearerHeader(preferenceManager, builder, params, "Authorization");
                return params;
            }
        };
        jsonRequest.setShouldCache(false);
        // The request is queued only when isAdded() and getContext() is non-null. Otherwise it is
        // dropped.
        if (isAdded() && getContext() != null) {
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(jsonRequest);
            requestQueue.getCache().clear();
        }
    }
}
