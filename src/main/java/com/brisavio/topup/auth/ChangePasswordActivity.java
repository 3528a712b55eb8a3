/*
 * Screen where the user enters and confirms a new password. onCreate sets light status-bar content
 * and insets padding on the root view, then reads the phone number passed in the starting intent.
 * It builds a value from a string returned by the native library and wires the back and update
 * buttons to ActionClickListener with action codes 0 and 1. The inputs, loading dialog, phone
 * number and built value are kept in public fields so other classes can reach them.
 */
package com.brisavio.topup.auth;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.ids.LayoutRes;
import app.ids.ViewIds;
import listeners.InsetsPaddingListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.utils.Base;

import java.util.WeakHashMap;


public class ChangePasswordActivity extends AppCompatActivity {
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
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.activity_change_password);
        View main = findViewById(ViewIds.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(8);
        ViewCompat.setOnApplyWindowInsetsListener(main, insetsListener);
        // This is null when the starting intent carries no "number" extra.
        this.phoneNumber = getIntent().getStringExtra("number");
        // The native string holds three ':'-separated parts.
        String[] dp = newPassword().split(":");
        // When the native string does not split into exactly three parts, password stays null.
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
        // The static block loads native-lib when the class is initialized, which is before
        // onCreate can call newPassword.
        System.loadLibrary("native-lib");
    }
}
