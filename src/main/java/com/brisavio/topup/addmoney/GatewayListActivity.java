/*
 * Lists payment gateways of one kind, mobile banking or bank, in a two-column grid and fetches
 * them with Volley. onCreate reads the gateway kind, amount and currency from the launching Intent
 * and fills in defaults. It then titles the screen, shows a currency-and-amount bar, and builds
 * the adapter and request that match the kind. The request's data value comes from native code,
 * decoded through Base; when the needed value is missing, a toast is shown and no request is sent.
 * The response, error and adapter callbacks are GatewayListCallbacks instances holding this
 * activity. showToast and showEmptyState are public, so code outside onCreate can switch the
 * screen between the list and its empty message.
 */
package com.brisavio.topup.addmoney;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import listeners.InsetsPaddingListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

public class GatewayListActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;

    public RecyclerView gatewayList;
    public TextView noDataView, titleView, amountBarView;
    public ImageView homeButton, closeButton;
    public BankGatewayAdapter bankAdapter;
    public MobileGatewayAdapter mobileAdapter;

    public Loading loader;
    public ResponseMsg responseMsg;
    public SharedPreferenceManager preferenceManager;

    public String gatewayType, addBalance, showBalance, selectedCurrency, bankGatewayData, mobileGatewayData;
    public ArrayList mobileItems, bankItems;

    static {
        DEFAULT_VALUE = 0;
        // Loaded in the static initializer so the native methods are available before onCreate
        // calls bankGateways or mobileGateways.
        System.loadLibrary("native-lib");
    }

    private native String bankGateways();

    private native String mobileGateways();

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Afterwards exactly one of the two views is visible: true shows the no-data message and
     * removes the list from layout, and false does the reverse.
     */
    public final void showEmptyState(boolean show) {
        if (show) {
            noDataView.setVisibility(View.VISIBLE);
            gatewayList.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            gatewayList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icon appearance through the controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat barsController;
        // From API 30 the controller wraps the platform window's insets controller; below that it
        // is built from the window and decor view. true asks for dark status-bar icons, which suit
        // a light background.
        if (sdkInt >= 30) {
            WindowInsetsControllerCompat api30Controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.getInsetsController());
            barsController = api30Controller;
        } else {
            barsController = new WindowInsetsControllerCompat(window, decorView);
        }
        barsController.setAppearanceLightStatusBars(true);
        setContentView(LayoutRes.activity_gateway_list);

        View mainView = findViewById(ViewIds.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(7));
        // min_amount defaults to 0 when absent and is only logged here.
        double minAmount = getIntent().getDoubleExtra("min_amount", 0);
        Log.i("BankIntentData", "GatewayList Promo Min Amount: " + minAmount);

        gatewayType = getIntent().getStringExtra("gateway_type");
        addBalance = getIntent().getStringExtra("add_balance");
        showBalance = getIntent().getStringExtra("show_balance");
        selectedCurrency = getIntent().getStringExtra("selected_currency");

        // TextUtils.isEmpty covers both a missing extra and an empty string, so either one falls
        // back to the bank listing.
        if (TextUtils.isEmpty(gatewayType)) {
            gatewayType = "bank";
        }
        // Null strings become empty so the trims below run without failing; show_balance is kept
        // exactly as received.
        if (addBalance == null) {
            addBalance = "";
        }
        if (selectedCurrency == null) {
            selectedCurrency = "";
        }

        // Native values: two parts to decode followed by a plain suffix
        String[] gg = bankGateways().split(":");
        if (gg.length == 3) bankGatewayData = Base.decode(gg[0], gg[1]) + gg[2];
        String[] med = mobileGateways().split(":");
        if (med.length == 3) mobileGatewayData = Base.decode(med[0], med[1]) + med[2];

        gatewayList = findViewById(ViewIds.itemRecyclerView);
        noDataView = findViewById(ViewIds.no_data);
        titleView = findViewById(ViewIds.gatewayTitleTv);
        amountBarView = findViewById(ViewIds.amountBarTv);
        homeButton = findViewById(ViewIds.homeBtn);
        closeButton = findViewById(ViewIds.closeBtn);

        preferenceManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);
        loader = new Loading(this);

        // Any kind other than "mobile", compared without regard to case, is treated as bank, both
        // here and in the adapter and request choices below.
        titleView.setText("mobile".equalsIgnoreCase(gatewayType) ? "MOBILE BANKING" : "BANKING");
        // Locale.US keeps upper-casing independent of the device language. With selected_currency
        // " usd " and add_balance "1,250" the bar reads "USD 1250"; with neither extra it reads
        // "BDT".
        String cur = selectedCurrency == null ? "" : selectedCurrency.trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(cur)) {
            cur = "BDT";
        }
        String amountValue = addBalance != null ? addBalance.trim().replace(",", "") : "";
        if (!TextUtils.isEmpty(amountValue)) {
            cur = String.format(Locale.US, "%s %s", cur, amountValue);
        }
        amountBarView.setText(cur);

        homeButton.setOnClickListener(new GatewayListButtonListener(this, 0));
        closeButton.setOnClickListener(new GatewayListButtonListener(this, 1));

        GridLayoutManager listLayout = new GridLayoutManager(this, 2);
        gatewayList.setLayoutManager(listLayout);
        gatewayList.setItemViewCacheSize(12);
        // Only the adapter and list for the chosen kind are created and the other pair stays null,
        // so code using these fields has to follow gatewayType.
        if ("mobile".equalsIgnoreCase(gatewayType)) {
            mobileItems = new ArrayList();
            mobileAdapter = new MobileGatewayAdapter(this, mobileItems, new GatewayListCallbacks(this, 4));
            gatewayList.setAdapter(mobileAdapter);
        } else {
            bankItems = new ArrayList();
            bankAdapter = new BankGatewayAdapter(this, bankItems, new GatewayListCallbacks(this, 5));
            gatewayList.setAdapter(bankAdapter);
        }
        if ("mobile".equalsIgnoreCase(gatewayType)) {
            // The mobile branch queues its request without calling loader.show(); only the bank
            // branch shows the loader.
            if (TextUtils.isEmpty(mobileGatewayData)) {
                showToast("Gateway not found");
            } else {
                // The GatewayListCallbacks instances differ only in their integer: 2 and 3 for the
                // mobile request, 0 and 1 for the bank request, and 4 and 5 for the adapters.
                Request jsonRequest = new MobileGatewaysRequest(this, mobileGatewayData, new GatewayListCallbacks(this, 2), new GatewayListCallbacks(this, 3));
                // With caching off, Volley does not store this response, so each time the screen
                // opens it fetches the data again.
                jsonRequest.setShouldCache(false);
                // Each request gets a new queue whose cache is cleared after the add.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(jsonRequest);
                requestQueue.getCache().clear();
            }
        } else if (TextUtils.isEmpty(bankGatewayData)) {
            showToast("Gateway not found");
        } else {
            // The loader is shown before the request is queued, so it is visible while the bank
            // list loads.
            loader.show();
            Request jsonRequest = new BankGatewaysRequest(this, bankGatewayData, new GatewayListCallbacks(this, 0), new GatewayListCallbacks(this, 1));
            jsonRequest.setShouldCache(false);
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonRequest);
            requestQueue.getCache().clear();
        }
    }
}
