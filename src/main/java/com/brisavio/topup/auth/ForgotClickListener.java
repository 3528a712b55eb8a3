/*
 * Handles ForgotActivity's buttons: action 0 closes the screen, and any other action checks the
 * phone number and starts the send request through ForgotTask step 0 after 1.5 s.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.view.View;

import com.brisavio.topup.extras.Helper;

import java.util.Objects;

public final class ForgotClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotActivity activity;

    public ForgotClickListener(ForgotActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                int mode = ForgotActivity.DEFAULT_MODE;
                activity.finish();
            }
            default -> {
                ForgotActivity a = activity;
                String number = Objects.requireNonNull(a.phoneInput.getText()).toString().trim();
                // Rejects any number with a leading "0", such as "0123". Empty input passes this
                // check.
                if (number.startsWith(String.valueOf(0))) {
                    a.phoneInput.setError("Number cannot start with 0.");
                    a.phoneInput.requestFocus();
                    return;
                }
                Helper.hideKeyboard(a);
                a.loadingDialog.show();
                // Only the failure branch of AuthResponseHandler step 0 turns the button back on.
                a.sendButton.setEnabled(false);
                new Handler().postDelayed(new ForgotTask(a, number, 0), 1500L);
            }
        }
    }
}
