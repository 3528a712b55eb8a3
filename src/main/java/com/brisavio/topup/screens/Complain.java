package com.brisavio.topup.screens;

import api.ApiQueue;
import api.ApiRequest;
import api.ResponseListener;
import base.BaseActivity;
import callbacks.InsetsListener;
import decor.DecorViewWrapper;
import insets.Api26WindowInsetsController;
import insets.Api30WindowInsetsController;
import insets.LegacyWindowInsetsController;
import insets.ViewCompatHelper;
import network.RequestQueueFactory;
import requests.JsonApiRequest;
import app.ids.LayoutRes;
import app.ids.ViewIds;
import retry.TimeoutRetryPolicy;
import util.AppUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Support screen that points the WhatsApp and Telegram cards at contact values fetched from the
 * server.
 */
public class Complain extends BaseActivity{
    public CardView whatsappCard, telegramCard;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager prefs;
    public String supportUrl;
    public static final int  defaultCode =0;

    static {
        System.loadLibrary("native-lib");
    }

    private native String getSupport();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Status bar icons are drawn light; the controller implementation depends on the API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorViewWrapper decorViewWrapper = new DecorViewWrapper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        RequestQueueFactory windowInsetsController;
        if (sdkInt >= 30) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), decorViewWrapper);
            windowInsetsController = api30Controller;
            api30Controller.window = window;
        } else {
            windowInsetsController = sdkInt >= 26 ? new Api26WindowInsetsController(window, decorViewWrapper) : new LegacyWindowInsetsController(window, decorViewWrapper);
        }
        windowInsetsController.setAppearanceLightStatusBars(false);

        setContentView(LayoutRes.activity_complain);

        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(ViewIds.main), new InsetsListener(26));

        String sup = getSupport();
        String[] supL = sup.split(":");
        // Only exactly three colon-separated parts set supportUrl; otherwise it stays null and
        // onResume still requests it.
        if (supL.length == 3) {
            String part1 = supL[0];
            String part2 = supL[1];
            supportUrl = Base.combine(part1, part2) + supL[2];
        }

        whatsappCard = findViewById(ViewIds.wpCardLay);
        telegramCard = findViewById(ViewIds.tgCardLay);

        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new FinishClickListener(5, this));
    }

    @Override
    public final void onResume() {
        // Refetches on every resume and replaces both card listeners each time.
        super.onResume();
        loading.show();
        ApiRequest jsonObjectRequest = new JsonApiRequest(0,
                supportUrl, null, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject object = (JSONObject) response;
                Log.e("@@@", object.toString());
                try {
                    if (object.getBoolean("status")) {
                        // Both telegram and whatsapp are required here: getString throws if either
                        // is missing.
                        JSONObject jsonObject = object.getJSONObject("data");
                        String telegram = jsonObject.getString("telegram");
                        String whatsapp = jsonObject.getString("whatsapp");

                        // In this listener, 0 goes with telegram and 1 with whatsapp.
                        telegramCard.setOnClickListener(new ComplainContactClickListener(this, telegram, 0));
                        whatsappCard.setOnClickListener(new ComplainContactClickListener(this, whatsapp, 1));
                    }
                    // Posted for any parsed response, including status false, but not when parsing
                    // throws.
                    new Handler().postDelayed(new DelayedTask(3, this), 100L);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new RequestErrorListener(this, 3)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                StringBuilder headerKey = new StringBuilder("Bearer ");
                AppUtils.addAuthorization(prefs, headerKey, params, "Authorization");
                return params;
            }
        };
        jsonObjectRequest.shouldCache = false;
        ApiQueue queue = RequestQueueFactory.newRequestQueue(this);
        // Replaces the default retry policy with the arguments 10000 and 1.
        jsonObjectRequest.retryPolicy = new TimeoutRetryPolicy(10000, 1);
        queue.add(jsonObjectRequest);
        queue.cache.clear();
    }
}
