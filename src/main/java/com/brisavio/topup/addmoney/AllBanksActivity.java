/*
 * Lists bank gateways in a two-column grid, fetched again with a bearer-token GET each time the
 * activity resumes. onCreate builds the URL from a native string, stores the add_balance and
 * selected_currency extras in public fields, and binds an adapter to the banks list. onResume
 * shows a loading dialog, refills that list from the JSON "data" array, and switches between the
 * grid and the empty view. Bank item events and request errors both go to BankGatewayListener
 * objects that hold this activity. The back button uses CardOtpClickListener with code 2.
 */
package com.brisavio.topup.addmoney;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import listeners.InsetsPaddingListener;
import helpers.AppUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.BankGateway;
import com.brisavio.topup.utils.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllBanksActivity extends AppCompatActivity {

    /**
     * Copied straight from the Intent with no default, so it is null when the extra is absent.
     */
    public String addBalance;
    public RecyclerView bankList;
    /**
     * Like addBalance, this is null when the launching Intent omits it.
     */
    public String selectedCurrency;
    public Loading loading;
    public TextView emptyView;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;
    /**
     * The list handed to the adapter. onResponse clears and refills this same object in place.
     */
    public ArrayList<BankGateway> banks;
    public BankGatewayAdapter adapter;

    /**
     * Null when the native string does not split into three colon parts. The GET in onResume then
     * receives a null URL.
     */
    public String bankGatewayUrl;

    static {
        System.loadLibrary("native-lib");
    }
    private native String bankGateways();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Find current activity's window and view
        EdgeToEdge.enable(this);

        Window window = getWindow();
        View view = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat api30Controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.getInsetsController());
            insetsController = api30Controller;
        } else {
            insetsController = new WindowInsetsControllerCompat(window, view);
        }
        // Inflate activity
        insetsController.setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_all_banks);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(2));
        // Init
        String[] parts = bankGateways().split(":");
        if (parts.length == 3) {
            String B = Base.decode(parts[0], parts[1]);
            this.bankGatewayUrl = B + parts[2];
        }
        // assign passed data
        addBalance = getIntent().getStringExtra("add_balance");
        selectedCurrency = getIntent().getStringExtra("selected_currency");
        bankList = findViewById(R.id.itemRecyclerView);
        emptyView = findViewById(R.id.no_data);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // The back button is handled by CardOtpClickListener with code 2, not by a listener
        // specific to this screen.
        findViewById(R.id.backBtn).setOnClickListener(new CardOtpClickListener(this, 2));

        banks = new ArrayList<>();
        // The adapter receives a BankGatewayListener that holds this activity.
        adapter = new BankGatewayAdapter(this, banks, new BankGatewayListener(this));

        // Two columns: for example, five banks fill three rows, with one card in the last row.
        bankList.setLayoutManager(new GridLayoutManager(this, 2)); // Grid with 2 columns
        // Keeps up to 13 off-screen cards before they pass to the recycled pool.
        bankList.setItemViewCacheSize(13);
        bankList.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The dialog is shown on every resume and closed only by the response listener below.
        // Failed requests go to BankGatewayListener.
        loading.show();

        // method 0 = GET
        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, bankGatewayUrl,
                null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object o) {
                        // The raw Listener type delivers the parsed JSONObject as an Object, which
                        // is cast back here.
                        JSONObject response = (JSONObject) o;
                        try {
                            // A missing or non-boolean "status" throws and jumps to the catch
                            // block. A false status leaves the list and views unchanged, and only
                            // the delayed dismissal runs.
                            boolean status = response.getBoolean("status");
                            if (status) {
                                if (response.has("data")) {

                                    // The list is cleared only when "data" exists. Without "data",
                                    // the old banks stay in the list while the empty view shows.
                                    banks.clear();
                                    JSONArray array = response.getJSONArray("data");
                                    // An empty array leaves the list cleared, and the grid is
                                    // hidden rather than refreshed.
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);

                                            BankGateway gateway = new BankGateway();

                                            // All eight keys are required. For example, with four
                                            // entries where the third lacks "ibn", two banks
                                            // remain in the list when the catch block runs.
                                            gateway.id = object.getInt("id");
                                            gateway.name = object.getString("name");
                                            gateway.holderName = object.getString("holder_name");
                                            gateway.holderNumber = object.getString("holder_number");
                                            gateway.ibn = object.getString("ibn");
                                            gateway.branch = object.getString("branch");
                                            gateway.country = object.getString("country");
                                            gateway.logo = object.getString("logo");
                                            banks.add(gateway);
                                        }
                                        // The whole grid is refreshed once after all entries are
                                        // added.
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.GONE);
                                        bankList.setVisibility(View.VISIBLE);

                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                        bankList.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    bankList.setVisibility(View.GONE);
                                }

                            }
                            // The dialog closes 100 ms after the views are updated. This Handler
                            // posts on the main thread, where Volley delivers responses.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loading.dismiss();
                                }
                            },100);
                        } catch (JSONException e) {
                            // The banks read so far stay, and the dialog closes at once on this
                            // path.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            loading.dismiss();
                        }
                    }
                }, new BankGatewayListener(this)){
            @Override
            public final Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // A fresh header map is built on each call, holding the stored token after "Bearer
                // " under "Authorization".
                AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // Caching is off for this request, and the queue's cache is cleared once it is added, so
        // every resume asks the server again.
        jsonObjectRequest.setShouldCache(false);
        // The activity itself is the context here, so no attached check is made before queuing.
        RequestQueue queue = Volley.newRequestQueue(AllBanksActivity.this);
        queue.add(jsonObjectRequest);
        queue.getCache().clear();
    }
}
