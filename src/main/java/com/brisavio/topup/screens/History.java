package com.brisavio.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.HistoryAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;

/**
 * Transaction history screen. The list is reloaded from the server on every resume.
 */
public class History extends h.k_2 {

    static {
        // The native library must be loaded before onCreate calls histories().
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

        a4.e_2 decorViewWrapper;
        decorViewWrapper = new a4.e_2(decorView);

        m5.d_2 insetsControllerHelper;

        // Window.getInsetsController exists only from API 30, so that call must stay inside this
        // check. Below 30 the helper is chosen by whether the level is 26 or higher.
        if (Build.VERSION.SDK_INT >= 30) {
            Q.H0_2 api30WindowInsetsController;
            api30WindowInsetsController = new Q.H0_2(
                    window.getInsetsController(),
                    decorViewWrapper
            );

            api30WindowInsetsController.j = window;
            insetsControllerHelper = api30WindowInsetsController;
        } else {
            insetsControllerHelper = Build.VERSION.SDK_INT >= 26
                    ?
                    new Q.F0_2(
                            window,
                            decorViewWrapper
                    )
                    :
                    new Q.E0_2(
                            window,
                            decorViewWrapper);
        }

        insetsControllerHelper.F(false);

        setContentView(LayoutRes.activity_history);

        View main;
        main = findViewById(ViewIds.main);

        MultiCallbackDispatcher callbackDispatcher;
        callbackDispatcher = new MultiCallbackDispatcher(0);

        Q.J_2.u(main, callbackDispatcher);

        // The endpoint is built from three colon-separated parts supplied by native code.
        String[] parts;
        parts = histories()
                .split(":");

        // Without exactly three parts, historyUrl stays null. For example, "a:b:c" gives
        // Base.baseUrl("a", "b") + "c".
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

        // History$1 clears and refills this same list, then calls adapter.d().
        items = new ArrayList<>();

        adapter = new HistoryAdapter(
                this,
                items
        );

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(1);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Every resume shows the loading dialog and sends a fresh request. History$1 schedules the
     * dismiss.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loading.show();

        y0.j request;

        request = new History$2(
                this,
                historyUrl,
                new History$1(this),
                new ErrorResponseHandler(
                        this,
                        5
                )
        );

        request.k = false;

        y0.k_2 queue;

        queue = m5.d_2.z(this);

        request.n = new D2.i(10000, 1);

        queue.a(request);
        queue.e.a();
    }

    private native String histories();
}
