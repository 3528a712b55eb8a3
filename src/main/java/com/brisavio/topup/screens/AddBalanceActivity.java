/*
 * Shows the add-balance screen, whose option rows pass a fixed code from 0 to 5 to
 * AddBalanceClickListener, and builds a bottom sheet listing mobile payment gateways. The gateway
 * list is fetched with a bearer-authorised GET request to a URL built in onCreate from the
 * colon-separated string returned by the native mobileGateways method. The response is parsed into
 * the gateways list that backs gatewayAdapter. AddBalanceGatewayListener handles gateway taps and
 * request errors. The sheet request reads both url and prefManager, so onCreate must set them
 * before it calls showAddMoneySheet.
 */
package com.brisavio.topup.screens;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import helpers.AppUtils;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import listeners.InsetsPaddingListener;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.MobileGateway;
import com.brisavio.topup.utils.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.HashMap;
import java.util.WeakHashMap;

public class AddBalanceActivity extends AppCompatActivity {

    public SharedPreferenceManager prefManager;

    public Loading loading;

    public ResponseMsg responseMsg;


    // Variables
    public String amount;
    public static final int DEFAULT_CODE = 0;
    public String currency;
    // Gateway
    public ArrayList<MobileGateway> gateways;
    public MobileGatewayAdapter gatewayAdapter;

    /**
     * Stays null when the native string does not split into exactly three parts, and the sheet
     * request is then built with a null URL.
     */
    public String url;

    /**
     * Set from the intent so that a caller can open the screen with the gateway sheet already
     * showing.
     */
    public boolean openMobileSheet;
    // Init native library
    static {
        // Loads the library that provides the native mobileGateways method, which onCreate calls,
        // so it runs before any instance exists.
        System.loadLibrary("native-lib");
    }

    /**
     * Each call inflates a new sheet and replaces gateways and gatewayAdapter. The dialog shows at
     * once with an empty grid, and the asynchronous response fills it in later.
     */
    public final void showAddMoneySheet() {
        View sheetView = LayoutInflater.from(this).inflate(LayoutRes.add_money_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);

        RecyclerView rvItems = sheetView.findViewById(ViewIds.recyclerView);
        rvItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        gateways = new ArrayList<>();
        // The adapter holds the same list object that the response handler clears and refills, so
        // notifyDataSetChanged is enough to show new items.
        gatewayAdapter = new MobileGatewayAdapter(AddBalanceActivity.this, gateways,
                new AddBalanceGatewayListener(this));
        // Method 0 is Volley's GET, and the request has no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                0,
                url,
                null,
                o -> {
                    JSONObject response = (JSONObject) o;
                    try {
                        // When status is false, neither the list nor the user gets any feedback.
                        if (response.getBoolean("status")) {
                            if (response.has("data")) {
                                // Clearing before refilling stops a repeated response from
                                // stacking duplicate gateways.
                                gateways.clear();
                                JSONArray data = response.getJSONArray("data");
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject object = data.getJSONObject(i);
                                        MobileGateway mobileGateway = new MobileGateway();
                                        // A missing key in any item throws JSONException, which is
                                        // caught below and ends the list there.
                                        mobileGateway.id = object.getInt("id");
                                        mobileGateway.name = object.getString("name");
                                        mobileGateway.number = object.getString("number");
                                        mobileGateway.sendingType = object.getString("sending_type");
                                        mobileGateway.logo = object.getString("logo");
                                        gateways.add(mobileGateway);
                                    }

                                    gatewayAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(this, "Add money method not found.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "Add money method not found.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Items parsed before the failing one are already in the list, so this
                        // call still shows that partial list.
                        gatewayAdapter.notifyDataSetChanged();
                    }
                },
                new AddBalanceGatewayListener(this)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> headers=new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append("Bearer ");
                // The builder already holds "Bearer ", and the helper is given it together with
                // the header map and the key "Authorization" under which the header is sent.
                AppUtils.putBearerHeader(prefManager, builder, headers, "Authorization");
                return headers;
            }
        };
        // Turning caching off, together with clearing the cache below, makes each sheet opening
        // fetch a fresh gateway list.
        jsonObjectRequest.setShouldCache(false);

        // A new queue is created on every opening, and its cache is cleared after
        // the request is added.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue serves this one request, so its threads stop once it is done.
        requestQueue.addRequestEventListener((r, event) -> { if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop(); });
        requestQueue.add(jsonObjectRequest);
        requestQueue.getCache().clear();

        // This grid of three columns replaces the linear manager set earlier and is the layout the
        // user actually sees.
        rvItems.setLayoutManager(new GridLayoutManager(this, 3));

        // Keeps up to 13 off-screen item views ready for reuse without rebinding.
        rvItems.setItemViewCacheSize(13);
        rvItems.setAdapter(gatewayAdapter);

        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // Passing false asks for light status-bar icons, which suit a dark bar behind them.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_add_balance);

        // Getting the root view
        final View mainView = findViewById(ViewIds.main);

        InsetsPaddingListener mainViewInsetsListener = new InsetsPaddingListener(19);

        // Applying the listener to the root view
        ViewCompat.setOnApplyWindowInsetsListener(mainView, mainViewInsetsListener);

        // The native string is expected as three colon-separated parts: the first two go to
        // Base.domain and the third is appended as the endpoint path. Any other part count leaves
        // url unset.
        String gateWay = mobileGateways();

        String[] arrGridWay = gateWay.split(":");
        if (arrGridWay.length == 3) {
            String domain = Base.domain(arrGridWay[0],arrGridWay[1]);
            String endPoint = arrGridWay[2];
            url = domain+endPoint;
        }

        // Balance String and Currency string from previous activity
        amount = getIntent().getStringExtra("add_balance");
        // Missing extras become empty strings, so the log line and later use never meet null.
        if (amount == null) {
            amount = "";
        }
        currency = getIntent().getStringExtra("selected_currency");
        if (currency == null) {
            currency = "";
        }
        openMobileSheet = getIntent().getBooleanExtra("open_mobile_sheet", false);

        Log.i("@@@", "Balance: " + amount + " Currency: " + currency);

        loading = new Loading(this);

        prefManager = new SharedPreferenceManager(this);

        responseMsg = new ResponseMsg(this);

        // Each row gets its own listener instance with a fixed code: 0 for back and 1 to 5 for the
        // add-money options in layout order.
        findViewById(ViewIds.backBtn).setOnClickListener(new AddBalanceClickListener(this, 0));

        findViewById(ViewIds.mobileBankingLay).setOnClickListener(new AddBalanceClickListener(this, 1));

        findViewById(ViewIds.bankLay).setOnClickListener(new AddBalanceClickListener(this, 2));

        findViewById(ViewIds.cardAddMoney).setOnClickListener(new AddBalanceClickListener(this, 3));

        findViewById(ViewIds.chatCardLay).setOnClickListener(new AddBalanceClickListener(this, 4));

        findViewById(ViewIds.cashPickupLay).setOnClickListener(new AddBalanceClickListener(this, 5));

        // This runs last because the sheet request needs url and the prefManager created above for
        // its Authorization header.
        if (openMobileSheet) {
            showAddMoneySheet();
        }
    }

    private native String mobileGateways();
}
