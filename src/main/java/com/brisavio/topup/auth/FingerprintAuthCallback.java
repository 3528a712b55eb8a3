/*
 * Handles the biometric prompt's three outcomes for LoginActivity. Errors and unrecognised
 * fingerprints only show a short toast with no retry logic here. A success replays the stored
 * phone and PIN as a login: the loading dialog is shown first, and StringArgRunnable starts one
 * second later.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

class FingerprintAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity activity;
    public FingerprintAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Toast.makeText(activity, "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        Toast.makeText(activity, "Fingerprint not recognized", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String phone = activity.prefs.prefs.getString("auth_phone", "");
        String password = activity.prefs.prefs.getString("user_pin","");
        // Both keys default to "" when absent, so a success with either value missing does
        // nothing: no dialog and no login.
        if (!phone.isEmpty() && !password.isEmpty()) {
            activity.loadingDialog.show();
            // The Handler is bound to the calling thread's looper. StringArgRunnable mode 0 gets
            // the phone, the PIN and this callback, and runs 1000 ms later.
            new Handler().postDelayed(new StringArgRunnable(phone, password,0, this), 1000);
        }
    }
}
