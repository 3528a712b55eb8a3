package com.brisavio.topup.auth;

import compat.ViewCompatHelper;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import base.BaseActivity;

import com.aynal.ccp.CountryCodePicker;
import com.google.android.material.card.MaterialCardView;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import common.RequestQueueFactory;
import executors.MainExecutors;
import factories.ComponentFactory;
import handlers.HandlerExecutor;
import listeners.InsetsPaddingListener;
import network.ApiRequest;
import network.RequestQueue;
import policies.RequestRetryPolicy;
import providers.ContextProvider;
import requests.JsonRequest;
import wrappers.DecorViewWrapper;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    private native String loadSupport();
    private native String login();
    public EditText emailInput, passwordInput;
    public Button loginButton;
    public ImageView fingerprintIcon;
    public TextView forgotPasswordLink;
    public Loading loadingDialog;
    public String loginUrl, supportUrl;
    public SharedPreferenceManager prefs;
    public androidx.biometric.r_2 biometricPrompt;
    public CardView whatsappCard;
    public DecorViewWrapper authCallback;
    static {
        System.loadLibrary("native-lib");
    }
    public final void sendLoginRequest(String email,String password) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("email", email);
            postData.put("password",password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ApiRequest jsonObjectRequest = new JsonRequest(1, loginUrl, postData, new AuthResponseCallback(this,email,password), new LoginErrorListener(this, 1));
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);

        setContentView(LayoutRes.activity_login);
        View mainView = findViewById(ViewIds.main);
        ViewCompatHelper.setInsetsListener(mainView, new InsetsPaddingListener(12));
        forgotPasswordLink = findViewById(ViewIds.forgotPassBtn);
        emailInput = findViewById(ViewIds.emailEt);
        passwordInput = findViewById(ViewIds.passwordEt);
        loginButton = findViewById(ViewIds.loginBtn);
        fingerprintIcon = findViewById(ViewIds.fingerprintIcon);
        whatsappCard = findViewById(ViewIds.whatsappCardLay);
        CountryCodePicker ccp = findViewById(ViewIds.ccp);
        MaterialCardView cppCard = findViewById(ViewIds.cppCardLay);
        // The endpoint URLs come from native code as three ':'-separated parts
        String[] loginParts = login().split(":");
        if(loginParts.length == 3){
            loginUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }

        String[] supParts = loadSupport().split(":");
        if(supParts.length == 3){
            supportUrl = Base.decode(supParts[0], supParts[1])+supParts[2];
        }

        loadingDialog = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        ContextProvider biometricManager = new ContextProvider(this, 11);
        ComponentFactory biometric = new ComponentFactory(biometricManager);
        // The fingerprint prompt is only prepared when the device reports it as available
        if(biometric.checkAvailability() == 0){
            LoginActivity$2 fingerprintCallback = new LoginActivity$2(this);
            Executor executor;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                executor = MainExecutors.of(this);
            } else {
                executor = new HandlerExecutor(new Handler(getMainLooper()), 0);
            }
            androidx.biometric.r_2 biometricPrompt = new androidx.biometric.r_2();

            if (executor == null) {
                throw new IllegalArgumentException("Executor must not be null.");
            }
            FragmentManager fragmentManager = getSupportFragmentManager();

            androidx.biometric.v_2 dialogHolder = (androidx.biometric.v_2) new ComponentFactory(this).obtain(androidx.biometric.v_2.class);

            biometricPrompt.d = fragmentManager;
            dialogHolder.d = executor;
            dialogHolder.e = fingerprintCallback;
            this.biometricPrompt = biometricPrompt;

            if(TextUtils.isEmpty("Fingerprint Login")) throw new IllegalArgumentException("Title must be set and non-empty.");


            if (!android.support.v4.media.session.b_2.r(0)) {
                throw new IllegalArgumentException(
                        "Authenticator combination is unsupported on API " +
                                Build.VERSION.SDK_INT + ": " +
                                String.valueOf(0));
            }  else if (TextUtils.isEmpty("Cancel")) {
                throw new IllegalArgumentException(
                        "Negative text must be set and non-empty.");
            }
            TextUtils.isEmpty("Cancel");
            authCallback = new DecorViewWrapper(15);
        }


        if( !prefs.preferences.getBoolean("is_phone", false)) {
            emailInput.setEnabled(true);
        }else {
            emailInput.setText(prefs.preferences.getString("auth_phone", ""));
            emailInput.setEnabled(false);
        }

        loadingDialog.show();

        ApiRequest jsonObjectRequest = new JsonRequest(0, supportUrl, null, new LoginActivity$1(this), new LoginErrorListener(this,0));
        jsonObjectRequest.shouldCache = false;
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(this);
        jsonObjectRequest.retryPolicy = new RequestRetryPolicy(10000, 1);
        requestQueue.add(jsonObjectRequest);

        requestQueue.cache.start();

        findViewById(ViewIds.create_account_btn).setOnClickListener(new LoginClickListener(this, 0));

        forgotPasswordLink.setOnClickListener(new LoginClickListener(this, 1));

        fingerprintIcon.setOnClickListener(new LoginClickListener(this, 2));
        loginButton.setOnClickListener(new LoginClickListener(this, 3));
    }
}
