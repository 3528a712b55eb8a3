package com.brisavio.topup.auth;

import compat.Api26WindowInsetsController;
import compat.Api30WindowInsetsController;
import compat.LegacyWindowInsetsController;
import compat.ViewCompatHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import base.BaseActivity;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.utils.Base;

import common.RequestQueueFactory;
import listeners.InsetsPaddingListener;
import wrappers.DecorViewWrapper;

public class ForgotActivity extends BaseActivity {
    public EditText phoneInput;
    public Button sendButton;
    public Loading loadingDialog;
    public String sendUrl;
    private native String send();
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.q_2.a(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorViewWrapper controller = new DecorViewWrapper(decorView);
        RequestQueueFactory insetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            Api30WindowInsetsController api30Controller = new Api30WindowInsetsController(window.getInsetsController(), controller);
            insetsController = api30Controller;
            api30Controller.window = window;
        } else {
            insetsController  = Build.VERSION.SDK_INT >= 26 ? new Api26WindowInsetsController(window, controller) : new LegacyWindowInsetsController(window, controller);
        }
        insetsController.setLightStatusBars(false);

        setContentView(LayoutRes.activity_forgot);
        View mainView = findViewById(ViewIds.main);
        ViewCompatHelper.setInsetsListener(mainView, new InsetsPaddingListener(11));

        // The endpoint URL comes from native code as three ':'-separated parts
        String[] loginParts = send().split(":");
        if(loginParts.length == 3){
            sendUrl = Base.decode(loginParts[0], loginParts[1])+loginParts[2];
        }
        phoneInput = findViewById(ViewIds.phoneEt);
        sendButton = findViewById(ViewIds.sendOtpBtn);
        loadingDialog = new Loading(this);

        findViewById(ViewIds.backBtn).setOnClickListener(new ForgotClickListener(this, 0));

        sendButton.setOnClickListener(new ForgotClickListener(this, 1));

    }
    public static final int DEFAULT_MODE = 0;
}
