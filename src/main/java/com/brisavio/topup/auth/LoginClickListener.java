package com.brisavio.topup.auth;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.L;
import androidx.fragment.app.N_2;

import com.brisavio.topup.extras.Helper;

import java.util.Objects;

/**
 * Action 0 opens registration, 1 opens the forgot screen, 2 starts the fingerprint prompt, and any
 * other value attempts login.
 */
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
                // The setting defaults to false, so fingerprint login stays off until it has been
                // enabled.
                boolean enabled = activity.prefs.preferences.getBoolean("fingerprint_enabled", false);
                if (enabled) {
                    // Starts the biometric prompt with the activity's prompt info.
                    androidx.biometric.r_2 prompt = activity.biometricPrompt;
                    a4.e_2 promptInfo = activity.authCallback;
                    if (promptInfo == null) {
                        // A missing prompt info throws, while the fragment-manager problems below
                        // only log.
                        throw new IllegalArgumentException("PromptInfo cannot be null.");
                    }
                    N_2 fragmentManager = prompt.d;
                    if (fragmentManager == null) {
                        // Each refusal here only logs; the user sees no message.
                        Log.e("BiometricPromptCompat",
                                "Unable to start authentication. Client fragment manager was null.");
                    } else if (fragmentManager.N()) {
                        Log.e("BiometricPromptCompat",
                                "Unable to start authentication. Called after onSaveInstanceState().");
                    } else {
                        N_2 manager = prompt.d;
                        androidx.biometric.n_2 fragment =
                                (androidx.biometric.n_2) manager.D("androidx.biometric.BiometricFragment");
                        if (fragment == null) {
                            fragment = new androidx.biometric.n_2();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                            transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1);
                            transaction.d(true);
                            manager.y(true);
                            manager.E();
                        }
                        androidx.fragment.app.x_2 host = fragment.h();
                        if (host == null) {
                            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                        } else {
                            androidx.biometric.v_2 viewModel = fragment.Y;
                            // The prompt info is set on the view model before any launch path
                            // below.
                            viewModel.f = promptInfo;
                            viewModel.g = null;
                            if (fragment.V()) {
                                fragment.Y.k = fragment.n(L.confirm_device_credential_password);
                            } else {
                                fragment.Y.k = null;
                            }
                            if (fragment.V() && new E1.f_2(new I0.e_2(host, 11)).u() != 0) {
                                fragment.Y.n = true;
                                fragment.X();
                            } else if (fragment.Y.p_3) {
                                // This path waits 600 ms before launching; the other two act at
                                // once.
                                fragment.X.postDelayed(new androidx.biometric.m_2(fragment), 600L);
                            } else {
                                fragment.c0();
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity, "Please enable fingerprint authentication in Profile settings",
                            Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                // requireNonNull throws if the field returns null text.
                String email = Objects.requireNonNull(activity.emailInput.getText()).toString().trim();
                String password = Objects.requireNonNull(activity.passwordInput.getText()).toString().trim();

                // The email is only checked for emptiness; the password must have at least 6
                // characters after trimming, e.g. " 12345 " trims to 5 and is rejected.
                if (email.isEmpty()) {
                    activity.emailInput.setError("Email is required");
                    activity.emailInput.requestFocus();
                } else if (password.length() < 6) {
                    activity.passwordInput.setError("Minimum password is 6 digits");
                    activity.passwordInput.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loadingDialog.show();
                    // After 1.5 s, step 1 of StringArgRunnable receives the email and password.
                    new Handler().postDelayed(new StringArgRunnable(email, password, 1, activity),
                            1500L);
                }
            }
        }
    }
}
