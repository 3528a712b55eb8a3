/*
 * Lists loan records and fetches them again every time the screen resumes. onCreate builds the
 * endpoint from a native string, shows the Loading dialog once and wires the adapter to the shared
 * records list. onResume then queues an authorized GET whose callback clears and refills that list
 * and notifies the adapter. Because the adapter is attached in onCreate, it exists before any
 * response arrives.
 */
package com.brisavio.topup.screens;

import helpers.AppUtils;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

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

import com.brisavio.topup.adapters.LoanRecordsAdapter;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.LoanRecords;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRecordsActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    String url;
    RecyclerView recordsList;
    ArrayList<LoanRecords> records;
    LoanRecordsAdapter adapter;
    SharedPreferenceManager preferences;
    Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Pick the insets controller for this API level and turn off light status bars
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_loan_records);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new MultiCallbackDispatcher(4));
        // Build the endpoint URL from the three ':'-separated parts of the native value
        String[] transfer = getAllRecords().split(":");
        // Any other part count leaves url null for every later request.
        if (transfer.length == 3) {
            url = Base.decode(transfer[0], transfer[1]) + transfer[2];
        }
        recordsList = findViewById(ViewIds.loanRecords);
        loading = new Loading(LoanRecordsActivity.this);
        preferences = new SharedPreferenceManager(this);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(10,this));
        records = new ArrayList<>();
        // Shown once here and dismissed by the resume response or its error; later resumes do
        // not show it again.
        loading.show();
        adapter = new LoanRecordsAdapter(this, records);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recordsList.setLayoutManager(mLayoutManager);
        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size.
        recordsList.setHasFixedSize(true);
        recordsList.setItemViewCacheSize(13);
        recordsList.setAdapter(adapter);
    }

    private native String getAllRecords();

    @Override
    protected void onResume() {
        super.onResume();
        // GET (method 0) issued on every resume. Each call makes a new request queue, so repeated
        // resumes can have several fetches in flight.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, url, null, response -> {
            try {
                assert response != null;
                // Logs the whole response body at info level before any parsing.
                Log.i("@@@", response.toString());
                boolean status = response.getBoolean("status");
                if (status) {
                    if (response.has("data")) {
                        LoanRecords records1;
                        JSONObject dataObject;
                        // Clearing before the loop makes each successful fetch replace the list
                        // instead of appending to it, so resuming twice with three records still
                        // shows three.
                        records.clear();
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            dataObject = dataArray.getJSONObject(i);
                            records1 = new LoanRecords();
                            // amount is read with getInt and per_installment with getDouble, and
                            // the other four fields are read as strings. A missing key aborts the
                            // loop and jumps to the catch.
                            records1.setAmount(dataObject.getInt("amount"));
                            records1.setInstallments(dataObject.getString("installments"));
                            records1.setInstallmentPerDue(dataObject.getDouble("per_installment"));
                            records1.setStatus(dataObject.getString("status"));
                            records1.setTotalAmount(dataObject.getString("total_amount"));
                            records1.setPaidInstallment(dataObject.getString("paid_installment"));
                            records.add(records1);
                        }
                        // The adapter is notified only when status is true and data exists; a
                        // false status shows a toast and leaves the list as it was.
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(LoanRecordsActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
                // Dismisses 400 ms after parsing; the catch dismisses
                // it.
                new Handler().postDelayed(() -> loading.dismiss(), 400);
            } catch (Exception e) {
                // Records added before the failing element stay in the list and are shown by the
                // notify below.
                Log.e("@@@", "Error 1 " + e.getMessage());
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                loading.dismiss();
            }
        }, error -> {
            // An error only closes the dialog and logs the message; the previous list remains on
            // screen.
            loading.dismiss();
            String msg = error.getMessage();
            Log.e("@@@", "Network error: " + msg);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The Authorization header is rebuilt for each request from preferences by the
                // shared helper.
                AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), params, "Authorization");
                return params;
            }
        };
        Volley.newRequestQueue(LoanRecordsActivity.this).add(jsonObjectRequest);
    }

    static {
        // Loaded at class initialization, before onCreate calls getAllRecords.
        System.loadLibrary("native-lib");
    }
}
