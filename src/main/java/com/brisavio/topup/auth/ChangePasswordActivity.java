package com.brisavio.topup.auth;

import Q.E0_2;
import Q.F0_2;
import Q.H0_2;
import Q.J_2;
import Q.W_2;

import app.ids.LayoutRes;
import app.ids.ViewIds;
import Y1.InsetsListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.utils.Base;

import java.util.WeakHashMap;

public class ChangePasswordActivity extends h.k_2 {
    public static final int DEFAULT_FLAG;
    public EditText confirmPasswordInput;
    public Loading loadingDialog;
    public String password;
    public String phoneNumber;

    public EditText newPasswordInput;
    public Button updateButton;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m5.d_2 insetsController;
        Window window = getWindow();
        View decorView = window.getDecorView();
        a4.e_2 decorWrapper = new a4.e_2(decorView);
        if (Build.VERSION.SDK_INT >= 30) {
            H0_2 controller = new H0_2(window.getInsetsController(), decorWrapper);
            insetsController = controller;
            controller.j = window;
        } else {
            insetsController = Build.VERSION.SDK_INT >= 26 ? new F0_2(window, decorWrapper) : new E0_2(window, decorWrapper);
        }
        insetsController.F(false);
        setContentView(LayoutRes.activity_change_password);
        View main = findViewById(ViewIds.main);
        InsetsListener insetsListener = new InsetsListener(8);
        WeakHashMap weakHashMap = W_2.a;
        J_2.u(main, insetsListener);
        this.phoneNumber = getIntent().getStringExtra("number");
        // The native string holds three ':'-separated parts.
        String[] dp = newPassword().split(":");
        if (dp.length == 3) this.password = Base.decode(dp[0], dp[1]) + dp[2];
        findViewById(ViewIds.backBtn).setOnClickListener(new ActionClickListener(this, 0));
        this.newPasswordInput = (EditText) findViewById(ViewIds.newPasswordEt);
        this.confirmPasswordInput = (EditText) findViewById(ViewIds.confirmPasswordEt);
        this.updateButton = (Button) findViewById(ViewIds.updatePasswordBtn);
        this.loadingDialog = new Loading(this);
        this.updateButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    private native String newPassword();

    static {
        DEFAULT_FLAG = 0;
        System.loadLibrary("native-lib");
    }
}
