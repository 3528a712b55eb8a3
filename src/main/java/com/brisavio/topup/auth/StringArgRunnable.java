/*
 * A Runnable carrying two strings whose use depends on mode. Modes 0 and 1 pass text and number to
 * LoginActivity.sendLoginRequest, reaching it through a FingerprintAuthCallback in mode 0 and
 * directly in mode 1. Any other mode toasts text on VerifyActivity and opens
 * ChangePasswordActivity with number as the "number" extra.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.widget.Toast;

public final class StringArgRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final String text;
    public final String number;

    public StringArgRunnable(String text, String number, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.text = text;
        this.number = number;
    }

    @Override
    public final void run() {
        String numberV = this.number;
        String textV = this.text;
        Object targetV = this.target;

        switch (this.mode) {
            case 0:
            {
                FingerprintAuthCallback callback = (FingerprintAuthCallback) targetV;

                int response = LoginActivity.AUTH_FLAGS;

                LoginActivity activity = callback.activity;
                // The arguments go in the order text, then number, as they were given to the
                // constructor.
                activity.sendLoginRequest(textV, numberV);
                return;
            }

            case 1:
            {

                int response = LoginActivity.AUTH_FLAGS;

                LoginActivity loginActivity = (LoginActivity) targetV;
                loginActivity.sendLoginRequest(textV, numberV);

                return;
            }

            default:
            {
                int saved_state_code = VerifyActivity.DEFAULT_CODE;

                VerifyActivity activity = (VerifyActivity) targetV;

                Toast.makeText(activity, textV, Toast.LENGTH_SHORT).show();

                // VerifyActivity is not finished here, so back from the change-password screen
                // returns to it.
                Intent intent =
                        new Intent(activity, ChangePasswordActivity.class)
                                .putExtra("number", numberV);
                activity.startActivity(intent);
            }
        }
    }
}
