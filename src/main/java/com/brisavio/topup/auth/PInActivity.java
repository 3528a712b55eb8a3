package com.brisavio.topup.auth;

import compat.Api26WindowInsetsController;
import compat.Api30WindowInsetsController;
import compat.LegacyWindowInsetsController;
import compat.ViewCompatHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import base.BaseActivity;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import common.RequestQueueFactory;
import listeners.InsetsPaddingListener;
import network.ApiRequest;
import network.RequestQueue;
import wrappers.DecorViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class PInActivity extends BaseActivity {
    private native String safeLogout();
    private native String getPin();
    public String pinUrl;
    public String logoutUrl;
    public SharedPreferenceManager prefs;
    public Loading loading;
    public ResponseMsg responseMessage;
    public EditText pinInput;
    public ImageView logoutIcon;
    public AppCompatButton loginButton;

    static {
        System.loadLibrary("native-lib");
    }

    public final void submitPin(String pin) throws JSONException {
        loading.show();
        JSONObject postData = new JSONObject();
        postData.put("pin", pin);
        ApiRequest jsonObjectRequest = new PInActivity$2(this, pinUrl, postData,  new PInActivity$1(this,pin), new PinResponseCallback(this,0));
        jsonObjectRequest.shouldCache = false;
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
        requestQueue.cache.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorViewWrapper controllerCompat = new DecorViewWrapper(decorView);
        RequestQueueFactory controller;
        if (Build.VERSION.SDK_INT >= 30) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), controllerCompat);
            controller = api30Controller;
            api30Controller.window = window;
        } else {
            controller = Build.VERSION.SDK_INT >= 26 ? new Api26WindowInsetsController(window, controllerCompat) : new LegacyWindowInsetsController(window, controllerCompat);
        }
        controller.setLightStatusBars(false);
        setContentView(LayoutRes.activity_pin);
        View mainView = findViewById(ViewIds.main);
        ViewCompatHelper.setInsetsListener(mainView, new InsetsPaddingListener(13));

        pinInput = findViewById(ViewIds.pinEt);
        logoutIcon = findViewById(ViewIds.logoutBtn);
        loginButton = findViewById(ViewIds.loginBtn);
        prefs = new SharedPreferenceManager(this);
        loading = new Loading(this);
        responseMessage = new ResponseMsg(this);

        // The endpoint URLs come from native code as three ':'-separated parts
        String[] loginParts = getPin().split(":");
        if(loginParts.length == 3){
            pinUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }

        String[] logoutParts = safeLogout().split(":");
        if(logoutParts.length == 3){
            logoutUrl = Base.decode(logoutParts[0], logoutParts[1])+logoutParts[2];
        }

        loginButton.setOnClickListener(new PinSubmitClickListener(this, 0));
        logoutIcon.setOnClickListener(new PinSubmitClickListener(this, 1));
    }
    public static final int DEFAULT_FLAG = 0;
}
