package com.brisavio.topup.screens;

import Q.E0_2;
import Q.F0_2;
import Q.H0_2;
import Q.J_2;
import Q.W_2;
import callbacks.InsetsListener;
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

/**
 * Transfer form with account name, account number, amount and branch inputs, plus a bank list
 * loaded on resume.
 */
public class BankTransfer extends h.k_2 {
    public static final int DEFAULT_STATE;
    public EditText accountNameInput, accountNumberInput, amountInput, branchInput;

    public TextView balanceText;
    public AppCompatButton confirmButton;
    public RecyclerView bankRecycler;
    public BankAdapter bankAdapter;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ArrayList<Bank> banks;
    public String bankListInfo, transferInfo, accountInfo;
    public ResponseMsg responseMsg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);
        Window window = getWindow();
        a4.e_2 keyboardController = new a4.e_2(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // pick the insets controller implementation for the running API level
        m5.d_2 windowInsetsController;
        // API 30 and above wraps the platform insets controller. Older levels use window-based
        // controllers, split again at API 26.
        if (sdkInt >= 30) {
            H0_2 api30Controller = new H0_2(window.getInsetsController(), keyboardController);
            windowInsetsController = api30Controller;
            api30Controller.j = window;
        } else {
            windowInsetsController = sdkInt >= 26 ? new F0_2(window, keyboardController) : new E0_2(window, keyboardController);
        }
        windowInsetsController.F(false);
        setContentView(LayoutRes.activity_bank_transfer);
        final View main = findViewById(ViewIds.main);
        // touches the view helper's static state before the listener is set
        WeakHashMap viewTags = W_2.a;
        J_2.u(main, new InsetsListener(23));

        // each native value holds three ':'-separated parts
        String[] parts = bankTransfer().split(":");
        if (parts.length == 3) {
            String v1 = parts[0];
            String v2 = parts[1];
            String v3 = parts[2];
            // The first part is decoded using the second part, and the third part is appended
            // unchanged.
            v1 = Base.decode(v1, v2);
            transferInfo = v1 + v3;
        }

        // bankListInfo is the address for the list request sent in onResume.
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
        // The balance is read once from NCCFragment's static field, so the text does not change
        // while the screen is open. For example, a balance of 150 gives a label ending in "150৳".
        String balance = getString(StringRes.usable_balance) + NCCFragment.balance + "৳";
        balanceText.setText(balance);
        banks = new ArrayList<>();
        // Bank clicks use listener code 1. Code 0 handles errors from the list request in
        // onResume.
        bankAdapter = new BankAdapter(this, banks, new BankTransferListener(this, 1));
        bankRecycler.setLayoutManager(new LinearLayoutManager(0));
        o0.u_2 snapHelper = new o0.u_2(0);
        snapHelper.a(bankRecycler);
        bankRecycler.setAdapter(bankAdapter);
        View backBtn = findViewById(ViewIds.backBtn);
        // One click-listener class serves both buttons: code 1 for back and code 0 for confirm.
        backBtn.setOnClickListener(new BankTransferClickListener(this, 1));
        confirmButton.setOnClickListener(new BankTransferClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // Sent again on every resume, so the bank list is refreshed each time.
        y0.j request = new BankTransfer$3(this, bankListInfo, new BankTransfer$2(this), new BankTransferListener(this, 0));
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

    private native String bankTransfer();

    static {
        DEFAULT_STATE = 0;
        // The library must be loaded in the static block because loadBanks and bankTransfer are
        // called in onCreate.
        System.loadLibrary("native-lib");
    }
}
