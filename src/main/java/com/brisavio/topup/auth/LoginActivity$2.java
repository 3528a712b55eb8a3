package com.brisavio.topup.auth;

import android.os.Handler;
import android.widget.Toast;

class LoginActivity$2 extends com.bumptech.glide.c_2 {

    public final LoginActivity activity;
    public LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void B(CharSequence errString) {
        Toast.makeText(activity, "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void C() {
        Toast.makeText(activity, "Fingerprint not recognized", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void D() {
        String phone = activity.prefs.preferences.getString("auth_phone", "");
        String password = activity.prefs.preferences.getString("user_pin","");
        if (!phone.isEmpty() && !password.isEmpty()) {
            activity.loadingDialog.show();
            new Handler().postDelayed(new StringArgRunnable(phone, password,0, this), 1000);
        }
    }
}
