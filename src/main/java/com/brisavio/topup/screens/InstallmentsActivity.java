/*
 * Shows a list of installments that is fetched once, when the screen is created. onCreate builds
 * the endpoint from a native string, shows the Loading dialog and queues an authorized GET with
 * Volley, and only after that creates the InstallmentAdapter and attaches it to the RecyclerView.
 * The response callback fills the shared installments list in place and notifies the adapter,
 * which holds that same list. The dialog is closed on every path through the callbacks.
 */
package com.brisavio.topup.screens;

import helpers.AppUtils;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.adapters.InstallmentAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.Installment;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallmentsActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    String url;
    RecyclerView installmentsList;
    SharedPreferenceManager preferences;
    ArrayList<Installment> installments;
    InstallmentAdapter adapter;
    Loading loading;

    @SuppressLint({"MissingInflatedId", "NotifyDataSetChanged"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Pick the insets controller for this API level and turn off light status bars
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_installments);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new MultiCallbackDispatcher(1));
        // Build the endpoint URL from the three ':'-separated parts of the native value
        String[] transfer = totalInstallments().split(":");
        // Any other part count leaves url null, and the request below is built with that null url.
        if (transfer.length == 3) {
            url = Base.decode(transfer[0], transfer[1]) + transfer[2];
        }
        installmentsList = findViewById(ViewIds.recyclerView);
        preferences = new SharedPreferenceManager(this);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(9,this));
        installments = new ArrayList<>();
        loading = new Loading(InstallmentsActivity.this);
        // Shown before the request goes out; dismissed on error, or by the success path 400 ms after
        // parsing.
        loading.show();
        // Method 0 is Volley's GET. Volley delivers callbacks on the main thread, so they run only
        // after onCreate returns, and by then adapter below has been assigned.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, url, null, response -> {
            try {
                assert response != null;
                boolean status = response.getBoolean("status");
                if (status){
                    if (response.has("data")) {
                        Installment installment;
                        JSONObject dataObject;
                        // The list is cleared only after status and data are confirmed, so a false
                        // status or a missing data key keeps whatever the list held before.
                        installments.clear();
                        JSONArray dataArray = response.getJSONArray("data");
                        // Example: a data array of three objects whose third lacks status leaves
                        // two installments in the list; the catch still notifies the adapter, so
                        // those two are shown.
                        for (int i = 0; i < dataArray.length(); i++) {
                            dataObject = dataArray.getJSONObject(i);
                            installment = new Installment();
                            installment.setId(dataObject.getInt("id"));
                            installment.setInstallmentID(dataObject.getString("installment_id"));
                            installment.setDueDate(dataObject.getString("due_date"));
                            // Any missing or mistyped key throws into the catch below, which also
                            // dismisses the dialog.
                            installment.setDue(dataObject.getInt("next_pay"));
                            installment.setStatus(dataObject.getString("status"));
                            installments.add(installment);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(InstallmentsActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
                // The 400 ms delayed dismiss runs after a full parse, after a false status, and
                // also when status is true but data is missing.
                new Handler().postDelayed(() -> loading.dismiss(), 400);
            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                loading.dismiss();
            }
        }, error -> {
            // Errors only close the dialog and log the message; the list stays empty and no toast
            // is shown.
            loading.dismiss();
            String msg = error.getMessage();
            Log.e("@@@", "Network error: " + msg);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Headers are rebuilt each time Volley asks for them, by the helper given the
                // preferences, the "Bearer " prefix and the header name.
                AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), params, "Authorization");
                return params;
            }
        };
        Volley.newRequestQueue(InstallmentsActivity.this).add(jsonObjectRequest);
        adapter = new InstallmentAdapter(this, installments);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        installmentsList.setLayoutManager(mLayoutManager);
        // Keeps up to 13 off-screen item views before returning them to the shared pool.
        installmentsList.setItemViewCacheSize(13);
        installmentsList.setAdapter(adapter);
    }

    private native String totalInstallments();

    static {
        // Loaded when the class initializes, before any onCreate can call the native
        // totalInstallments.
        System.loadLibrary("native-lib");
    }
}
