package com.brisavio.topup.screens;

import Q.J_2;
import Q.W_2;
import callbacks.InsetsListener;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.BankAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.Bank;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Shows the bank list in a grid and fetches it from the server again on every resume.
 */
public class AllBanksActivity extends h.k_2 {
    public static final int DEFAULT_STATE;
    public RecyclerView bankRecycler;
    public BankAdapter bankAdapter;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;
    public ArrayList<Bank> banks;
    public String bankInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);
        setContentView(LayoutRes.activity_all_banks2);
        final View main = findViewById(ViewIds.main);
        // touches the view helper's static state before the listener is set
        WeakHashMap viewTags = W_2.a;
        J_2.u(main, new InsetsListener(22));
        // the native value holds three ':'-separated parts
        String[] parts = loadBanks().split(":");
        if (parts.length == 3) {
            String v1 = parts[0];
            String v2 = parts[1];
            String v3 = parts[2];
            // Only the first part is decoded, using the second part. The third part is appended
            // unchanged.
            v1 = Base.decode(v1, v2);
            bankInfo = v1 + v3;
        }
        bankRecycler = findViewById(ViewIds.itemRecycler);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(2, this));
        banks = new ArrayList<>();
        // The adapter holds this same list, so the response handler's clear and add calls change
        // what it shows.
        bankAdapter = new BankAdapter(this, banks, new AllBanksListener(this));
        bankRecycler.setLayoutManager(new GridLayoutManager(2, 0));
        o0.u_2 snapHelper = new o0.u_2(0);
        snapHelper.a(bankRecycler);
        bankRecycler.setAdapter(bankAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // Built in onResume, so the list is fetched again each time the screen comes back to the
        // foreground.
        y0.j request = new AllBanksActivity$2(this, bankInfo, new AllBanksActivity$1(this), new AllBanksListener(this));
        request.k = false;
        y0.k_2 requestQueue = m5.d_2.z(this);
        int INITIAL_TIMEOUT_MS = 10000;
        // The initial timeout is 10,000 ms, which is 10 s.
        D2.i retryPolicy = new D2.i(INITIAL_TIMEOUT_MS, 1);
        request.n = retryPolicy;

        requestQueue.a(request);
        requestQueue.e.a();
    }

    private native String loadBanks();

    static {
        DEFAULT_STATE = 0;
        // The library must be loaded in the static block because loadBanks is called in onCreate.
        System.loadLibrary("native-lib");
    }
}
