package com.brisavio.topup.auth;

import compat.Api26WindowInsetsController;
import compat.Api30WindowInsetsController;
import compat.LegacyWindowInsetsController;
import compat.ViewCompatHelper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import base.BaseActivity;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import common.RequestQueueFactory;
import listeners.InsetsPaddingListener;
import utilities.AppUtils;
import wrappers.DecorViewWrapper;

@SuppressLint({"SetTextI18n", "NewApi"})
public class PinInputActivity extends BaseActivity {
    private native String register();

    public String name, country, phone, type, email, password;
    public TextView nameText, numberText;
    public EditText pinInput, confirmPinInput;
    public Button registerButton;
    public SharedPreferenceManager prefs;
    public Loading loading;
    public String registerUrl;

    static {
        System.loadLibrary("native-lib");
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState();
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };

    public final void updateButtonState() {
        String pin = AppUtils.textOf(pinInput);
        String confirmPin = AppUtils.textOf(confirmPinInput);

        boolean enabled = !pin.isEmpty() && !confirmPin.isEmpty();
        registerButton.setEnabled(enabled);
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

        setContentView(LayoutRes.activity_pin_input);
        View mainView = findViewById(ViewIds.main);
        ViewCompatHelper.setInsetsListener(mainView, new InsetsPaddingListener(14));

        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            country = getIntent().getStringExtra("country");
            phone = getIntent().getStringExtra("phone");
            type = getIntent().getStringExtra("type");
            password = getIntent().getStringExtra("password");
            email = getIntent().getStringExtra("email");
        }

        nameText = findViewById(ViewIds.nameTv);
        numberText = findViewById(ViewIds.numberTv);
        pinInput = findViewById(ViewIds.pinEt);
        confirmPinInput = findViewById(ViewIds.confirmPinEt);
        registerButton = findViewById(ViewIds.registerBtn);
        loading = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        nameText.setText(name);
        numberText.setText(""+phone);

        // The endpoint URL comes from native code as three ':'-separated parts
        String[] registerParts = register().split(":");
        if(registerParts.length == 3){
            registerUrl = Base.decode(registerParts[0], registerParts[1])+registerParts[2];
        }

        findViewById(ViewIds.backBtn).setOnClickListener(new PinConfirmClickListener(this, 0));
        registerButton.setOnClickListener(new PinConfirmClickListener(this, 1));
        pinInput.addTextChangedListener(textWatcher);
        confirmPinInput.addTextChangedListener(textWatcher);
        updateButtonState();
    }

    public static final int DEFAULT_FLAG = 0;

}
