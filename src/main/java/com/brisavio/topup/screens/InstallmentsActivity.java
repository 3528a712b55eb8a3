package com.brisavio.topup.screens;

import helpers.AppUtils;
import viewcompat.Api26WindowInsetsController;
import viewcompat.Api30WindowInsetsController;
import viewcompat.LegacyWindowInsetsController;
import viewcompat.ViewCompatHelper;
import decor.DecorViewWrapper;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import base.BaseActivity;
import core.RequestQueueFactory;
import requests.JsonApiRequest;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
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

/**
 * Shows the user's installments, fetched once with a bearer-authenticated GET when the screen is
 * created.
 */
public class InstallmentsActivity extends BaseActivity {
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
        DecorViewWrapper decorViewWrapper = new DecorViewWrapper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        RequestQueueFactory insetsController;
        if (sdkInt >= 30) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), decorViewWrapper);
            insetsController = api30Controller;
            // The API 30 controller also takes the window itself, set after construction.
            api30Controller.window = window;
        } else {
            insetsController = sdkInt >= 26 ? new Api26WindowInsetsController(window, decorViewWrapper) : new LegacyWindowInsetsController(window, decorViewWrapper);
        }
        insetsController.setLightStatusBars(false);
        setContentView(LayoutRes.activity_installments);
        ViewCompatHelper.setInsetsListener(findViewById(ViewIds.main), new MultiCallbackDispatcher(1));
        // Build the endpoint URL from the three ':'-separated parts of the native value
        String[] transfer = totalInstallments().split(":");
        // Only an exact three-part value sets url; otherwise url keeps its default null and the
        // request below is built with it.
        if (transfer.length == 3) {
            url = Base.decode(transfer[0], transfer[1]) + transfer[2];
        }
        installmentsList = findViewById(ViewIds.recyclerView);
        preferences = new SharedPreferenceManager(this);
        View backBtn = findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new FinishClickListener(9,this));
        installments = new ArrayList<>();
        loading = new Loading(InstallmentsActivity.this);
        // Shown before the request goes out and dismissed only from the success path, 400 ms after
        // parsing.
        loading.show();
        JsonApiRequest jsonObjectRequest = new JsonApiRequest(0, url, null, response -> {
            try {
                assert response != null;
                boolean status = response.getBoolean("status");
                if (status){
                    if (response.has("data")) {
                        Installment installment;
                        JSONObject dataObject;
                        // The adapter holds this same list object, so it is cleared and refilled
                        // in place rather than replaced; clearing keeps a second response from
                        // doubling the rows.
                        installments.clear();
                        JSONArray dataArray = response.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            dataObject = dataArray.getJSONObject(i);
                            installment = new Installment();
                            installment.setId(dataObject.getInt("id"));
                            installment.setInstallmentID(dataObject.getString("installment_id"));
                            installment.setDueDate(dataObject.getString("due_date"));
                            // Any missing or mistyped key throws into the catch below, which also
                            // skips the delayed dismiss.
                            installment.setDue(dataObject.getInt("next_pay"));
                            installment.setStatus(dataObject.getString("status"));
                            installments.add(installment);
                        }
                        // adapter is assigned further down in onCreate, after the request is
                        // queued; it has to be set by the time this response is handled.
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(InstallmentsActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
                new Handler().postDelayed(() -> loading.dismiss(), 400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            String msg = error.getMessage();
            Log.e("@@@", msg);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Adds "Authorization: Bearer <token>" from the stored preferences each time
                // headers are built.
                AppUtils.putBearerHeader(preferences, new StringBuilder("Bearer "), params, "Authorization");
                return params;
            }
        };
        RequestQueueFactory.getQueue(InstallmentsActivity.this).add(jsonObjectRequest);
        // Wraps the same installments list the response handler fills.
        adapter = new InstallmentAdapter(this, installments);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(1);
        installmentsList.setLayoutManager(mLayoutManager);
        installmentsList.setItemViewCacheSize(13);
        installmentsList.setAdapter(adapter);
    }

    private native String totalInstallments();

    static {
        // Runs when the class is first initialized, so the native methods are bound before
        // onCreate calls them.
        System.loadLibrary("native-lib");
    }
}
