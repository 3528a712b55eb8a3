/*
 * Tracks VerifyActivity's four PIN fields. Each single character moves focus on. Every edit
 * refreshes activity.enteredPin and restarts a three-second timer that runs OtpTask only when all
 * four fields are filled.
 */
package com.brisavio.topup.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class VerifyPinTextWatcher implements TextWatcher {
    public final VerifyActivity activity;
    public final EditText nextField;

    public VerifyPinTextWatcher(VerifyActivity verifyActivity, EditText nextEditText) {
        this.activity = verifyActivity;
        this.nextField = nextEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            nextField.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // While pinLocked is true, enteredPin keeps its old value and no timer is started or
        // cancelled.
        if (!activity.pinLocked) {
            activity.enteredPin = activity.getEnteredPin();
            if (activity.enteredPin == null) {
                if (activity.pendingTimeoutTask != null) {
                    activity.handler.removeCallbacks(activity.pendingTimeoutTask);
                }
            } else {
                if (activity.pendingTimeoutTask != null) {
                    activity.handler.removeCallbacks(activity.pendingTimeoutTask);
                }
                activity.pendingTimeoutTask = new OtpTask(activity, 1);
                // Retyping a digit within three seconds removes the pending task and starts a new
                // one, so OtpTask runs only once the code has stayed unchanged for 3000 ms.
                activity.handler.postDelayed(activity.pendingTimeoutTask, 3000);
            }
        }
    }
}
