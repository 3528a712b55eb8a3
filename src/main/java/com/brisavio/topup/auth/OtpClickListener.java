/*
 * Handles taps on the OTP screen. Mode 0 closes VerifyActivity. Any other mode reads the entered
 * PIN and shows a toast if it is null. Otherwise it hides the keyboard, shows the loading dialog,
 * sets pinLocked, cancels the pending timeout task and calls verifyOtp with the PIN and phone
 * number.
 */
package com.brisavio.topup.auth;

import android.view.View;
import android.widget.Toast;

import com.brisavio.topup.extras.Helper;

public final class OtpClickListener implements View.OnClickListener {

    public final int mode;
    public final VerifyActivity activity;
    public OtpClickListener(VerifyActivity verifyActivity, int type) {
        mode = type;
        activity = verifyActivity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> activity.finish();
            default -> {
                activity.enteredPin = activity.getEnteredPin();

                if (activity.enteredPin == null) {
                    Toast.makeText(activity, "Enter 4 digit OTP", Toast.LENGTH_SHORT).show();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loadingDialog.show();
                    // Setting pinLocked stops OtpTask mode 1 from submitting the PIN a second time
                    // while this request is in flight.
                    activity.pinLocked = true;

                    // Removing the queued task keeps it from firing during the request. The null
                    // check covers the case where nothing is pending.
                    if (activity.pendingTimeoutTask != null) {
                        activity.handler.removeCallbacks(activity.pendingTimeoutTask);
                    }

                    activity.verifyOtp(activity.enteredPin, activity.phoneNumber);
                }
            }
        }
    }
}
