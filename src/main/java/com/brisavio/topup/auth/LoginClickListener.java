/*
 * Dispatches LoginActivity clicks by action code: 0 opens registration, 1 opens forgot-password, 2
 * starts fingerprint sign-in, and any other code checks the email and password fields and
 * schedules the login. Fingerprint sign-in needs both the "fingerprint_enabled" preference and a
 * built prompt info; otherwise the user is told to enable it in profile settings. Before a login,
 * the keyboard is hidden and the loading dialog shown. StringArgRunnable action 1 then runs 1.5 s
 * later with the trimmed email and password.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.brisavio.topup.extras.Helper;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity activity = this.activity;
        switch (action) {
            case 0 -> {
                int flag = LoginActivity.AUTH_FLAGS;
                activity.startActivity(new Intent(activity, RegisterActivity.class));
            }
            case 1 -> {
                int flag = LoginActivity.AUTH_FLAGS;
                activity.startActivity(new Intent(activity, ForgotActivity.class));
            }
            case 2 -> {
                // The default is false, so a missing key counts as disabled.
                boolean enabled = activity.prefs.prefs.getBoolean("fingerprint_enabled", false);
                if (enabled && activity.promptInfo != null) {
                    // Starts the biometric prompt with the activity's prompt info.
                    BiometricPrompt prompt = activity.biometricPrompt;
                    BiometricPrompt.PromptInfo promptInfo = activity.promptInfo;
                    if (promptInfo == null) {
                        throw new IllegalArgumentException("PromptInfo cannot be null.");
                    }
                    prompt.authenticate(promptInfo);
                } else {
                    Toast.makeText(activity, "Please enable fingerprint authentication in Profile settings",
                            Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                String email = Objects.requireNonNull(activity.emailInput.getText()).toString().trim();
                String password = Objects.requireNonNull(activity.passwordInput.getText()).toString().trim();

                // The checks run in order, so only the first failing field gets an error. The
                // email is only checked for emptiness, not format.
                if (email.isEmpty()) {
                    activity.emailInput.setError("Email is required");
                    activity.emailInput.requestFocus();
                } else if (password.length() < 6) {
                    activity.passwordInput.setError("Minimum password is 6 digits");
                    activity.passwordInput.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loadingDialog.show();
                    new Handler().postDelayed(new StringArgRunnable(email, password, 1, activity),
                            1500L);
                }
            }
        }
    }
}
