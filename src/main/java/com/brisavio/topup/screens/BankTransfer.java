/*
 * Runs a transfer-to-bank screen with a horizontal row of banks, inputs for account name, account
 * number, amount and branch, a usable-balance line and a confirm button. onCreate turns two native
 * strings into transferInfo and bankListInfo by the same three-part ':' rule and then wires the
 * views. onResume shows the loading indicator and sends a TransferBanksRequest built from
 * bankListInfo. Its callbacks are TransferBanksResponseListener and a BankTransferListener with
 * code 0. The bank adapter gets its own BankTransferListener with code 1, and the back and confirm
 * buttons share BankTransferClickListener.
 */
package com.brisavio.topup.screens;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearSnapHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import listeners.InsetsPaddingListener;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.BankAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.model.Bank;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class BankTransfer extends AppCompatActivity {
    public static final int DEFAULT_CODE;
    public EditText accountNameInput, accountNumberInput, amountInput, branchInput;

    public TextView balanceText;
    public AppCompatButton confirmButton;
    public RecyclerView bankRecycler;
    public BankAdapter bankAdapter;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ArrayList<Bank> banks;
    /**
     * transferInfo and bankListInfo each stay null if their native value does not split into
     * exactly three parts.
     */
    public String bankListInfo, transferInfo, accountInfo;
    public ResponseMsg responseMsg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // pick the insets controller implementation for the running API level
        WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_bank_transfer);
        final View main = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsPaddingListener(23));

        // each native value holds three ':'-separated parts
        String[] parts = bankTransfer().split(":");
        // transferInfo becomes the first part decoded with the second, followed by the third; any
        // other part count leaves it null.
        if (parts.length == 3) {
            String v1 = parts[0];
            String v2 = parts[1];
            String v3 = parts[2];
            v1 = Base.decode(v1, v2);
            transferInfo = v1 + v3;
        }

        // The bank-list value is split on its own, so one field can be set while the other stays
        // null.
        String[] parts2 = loadBanks().split(":");
        if (parts2.length == 3) {
            String v1 = parts2[0];
            String v2 = parts2[1];
            String v3 = parts2[2];
            v1 = Base.decode(v1, v2);
            bankListInfo = v1 + v3;
        }

        accountNameInput = findViewById(ViewIds.accountNameEt);
        accountNumberInput = findViewById(ViewIds.acNumberEt);
        balanceText = findViewById(ViewIds.balanceTv);
        amountInput = findViewById(ViewIds.amountEt);
        branchInput = findViewById(ViewIds.branchEt);
        confirmButton = findViewById(ViewIds.confirmationBtn);
        bankRecycler = findViewById(ViewIds.itemRecycler);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);
        // The label is usable_balance, then NCCFragment.balance as it stands at this moment, then
        // the taka sign. A balance of 500 gives the label text followed by 500৳.
        String balance = getString(StringRes.usable_balance) + NCCFragment.balance + "৳";
        balanceText.setText(balance);
        banks = new ArrayList<>();
        // This listener carries code 1, while the one handed to the request in onResume carries
        // code 0.
        bankAdapter = new BankAdapter(this, banks, new BankTransferListener(this, 1));
        // Banks scroll sideways in a single row, not reversed.
        bankRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(bankRecycler);
        bankRecycler.setAdapter(bankAdapter);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new BankTransferClickListener(this, 1));
        // Back and confirm share BankTransferClickListener and differ only by codes 1 and 0.
        confirmButton.setOnClickListener(new BankTransferClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loading indicator shows on every resume, because the bank list is requested again
        // each time.
        loading.show();
        JsonObjectRequest request = new TransferBanksRequest(this, bankListInfo, new TransferBanksResponseListener(this), new BankTransferListener(this, 0));
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int INITIAL_TIMEOUT_MS = 10000;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(INITIAL_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // The first try times out after 10 s and the single retry after 20 s, since the default
        // backoff multiplier of 1 doubles the timeout.
        request.setRetryPolicy(retryPolicy);

        requestQueue.add(request);
        // With request caching off and the cache cleared after queuing, each resume gets a fresh
        // reply.
        requestQueue.getCache().clear();
    }

    private native String loadBanks();

    private native String bankTransfer();

    static {
        DEFAULT_CODE = 0;
        // Both native methods rely on this library, which is loaded when the class initializes.
        System.loadLibrary("native-lib");
    }
}
