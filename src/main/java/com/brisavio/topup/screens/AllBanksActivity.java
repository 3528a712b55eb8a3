/*
 * Shows banks in a two-column grid and reloads them from the network on every resume. onCreate
 * derives bankInfo from the native loadBanks string and sets up the views, the helpers and an
 * empty list shared with BankAdapter. onResume shows the loading indicator and sends an
 * AllBanksRequest built from bankInfo, with AllBanksResponseListener and AllBanksListener as its
 * callbacks.
 */
package com.brisavio.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import listeners.InsetsPaddingListener;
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

public class AllBanksActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public RecyclerView bankRecycler;
    public BankAdapter bankAdapter;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;
    public ArrayList<Bank> banks;
    /**
     * Stays null when the native value does not split into exactly three parts, and onResume still
     * passes it on.
     */
    public String bankInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutRes.activity_all_banks2);
        final View main = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsPaddingListener(22));
        // the native value holds three ':'-separated parts
        String[] parts = loadBanks().split(":");
        // Any other part count, such as one caused by an extra ':', skips the branch and leaves
        // bankInfo unset.
        if (parts.length == 3) {
            String v1 = parts[0];
            String v2 = parts[1];
            String v3 = parts[2];
            // The first part is replaced by Base.decode of the first and second parts, and the
            // third part is then appended unchanged.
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
        // The adapter holds this list, so the grid starts with no items.
        bankAdapter = new BankAdapter(this, banks, new AllBanksListener(this));
        bankRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(bankRecycler);
        bankRecycler.setAdapter(bankAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        JsonObjectRequest request = new AllBanksRequest(this, bankInfo, new AllBanksResponseListener(this), new AllBanksListener(this));
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int INITIAL_TIMEOUT_MS = 10000;
        // The first try times out after 10 s, and there is one retry. With the default backoff
        // multiplier of 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(INITIAL_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);

        requestQueue.add(request);
        // Caching is off for the request and the queue's cache is cleared right after it is
        // queued, so no stored reply is reused. A new queue is made on each resume.
        requestQueue.getCache().clear();
    }

    private native String loadBanks();

    static {
        DEFAULT_STATE = 0;
        // Loading the library during class initialization binds the native methods before onCreate
        // calls loadBanks.
        System.loadLibrary("native-lib");
    }
}
