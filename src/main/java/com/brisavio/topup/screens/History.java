/*
 * Transaction-history screen. onCreate builds historyUrl from the native histories() string,
 * attaches a HistoryAdapter over the items list to the RecyclerView, and wires the back button.
 * Each onResume shows the loading dialog and sends a HistoryListRequest with a ten-second timeout
 * and one retry. The adapter and HistoryListResponseListener share the items list object, so that
 * list must be refilled in place and never replaced after the adapter is built.
 */
package com.brisavio.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONObject;

public class History extends AppCompatActivity {
    public static final int placeholder = 0;

    static {
        // Loaded when the class is first initialized, so histories() can be called in onCreate.
        System.loadLibrary("native-lib");
    }

    public HistoryAdapter adapter;
    public ArrayList items;
    public Loading loading;
    public SharedPreferenceManager prefs;
    public RecyclerView recyclerView;
    public ResponseMsg responseMsg;
    public String historyUrl;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        Window window;
        window = getWindow();

        View decorView;
        decorView = getWindow()
                .getDecorView();

        // Passing false asks for light status-bar icons, meant to be drawn over a dark bar; this
        // is set before the layout is inflated.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_history);

        View main;
        main = findViewById(ViewIds.main);

        MultiCallbackDispatcher callbackDispatcher;
        callbackDispatcher = new MultiCallbackDispatcher(0);

        // Here the root view receives its window insets through the dispatcher built with code 0.
        ViewCompat.setOnApplyWindowInsetsListener(main, callbackDispatcher);

        // The endpoint is built from three colon-separated parts supplied by native code.
        String[] parts;
        parts = histories()
                .split(":");

        // Any part count other than three leaves historyUrl null, and onResume still passes that
        // value to the request.
        if (parts.length == 3) {
            historyUrl = Base.baseUrl(parts[0], parts[1]) + parts[2];
        }

        recyclerView = findViewById(ViewIds.itemRecycler);

        responseMsg = new ResponseMsg(this);

        loading = new Loading(this);

        prefs = new SharedPreferenceManager(this);

        View backBtn;
        backBtn = findViewById(ViewIds.backBtn);

        FinishClickListener finishClickListener;
        finishClickListener = new FinishClickListener(8, this);

        backBtn.setOnClickListener(finishClickListener);

        // HistoryListResponseListener clears and refills this same list, then calls
        // adapter.notifyDataSetChanged().
        items = new ArrayList<>();

        adapter = new HistoryAdapter(
                this,
                items
        );

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        // The layout manager must be set for the RecyclerView to lay out any rows; the adapter
        // starts with the empty list.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every resume shows the loading dialog and sends a fresh request. HistoryListResponseListener
     * schedules the dismiss.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loading.show();

        Request<JSONObject> request;

        request = new HistoryListRequest(
                this,
                historyUrl,
                new HistoryListResponseListener(this),
                new ErrorResponseHandler(
                        this,
                        5
                )
        );

        // Caching is turned off so a resume never shows a stored reply in place of fresh history.
        request.setShouldCache(false);

        RequestQueue queue;

        // A new queue is created on each resume, so every resume sends its own request.
        queue = Volley.newRequestQueue(this);

        // 10,000 ms initial timeout and one retry; with the default backoff multiplier of 1.0, the
        // retry's timeout grows to 10,000 + 10,000 × 1.0 = 20,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * Its result is split on ':' in onCreate and needs exactly three parts.
     */
    private native String histories();
}
