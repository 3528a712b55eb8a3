/*
 * Watches one of UserVerifyActivity's four PIN fields. After each single character it moves focus
 * forward, and once all four fields are filled it schedules a UserVerifyTask. Every edit cancels
 * the pending task first, so the task runs only after the full code has stayed unchanged for 500
 * ms.
 */
package com.brisavio.topup.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PinTextWatcher implements TextWatcher {
    public final UserVerifyActivity activity;
    public final EditText nextField;

    public PinTextWatcher(UserVerifyActivity userVerifyActivity, EditText nextEditText) {
        this.activity = userVerifyActivity;
        this.nextField = nextEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A field holding one character hands focus to nextField. For the last field, nextField is
        // the field itself, so focus stays where it is.
        if (s.length() == 1) {
            nextField.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // While otpLocked is true, edits neither schedule nor cancel the task.
        if (!activity.otpLocked) {
            String pin = activity.getEnteredPin();
            if (pin == null) {
                if (activity.otpTimeoutTask != null) {
                    activity.handler.removeCallbacks(activity.otpTimeoutTask);
                }
            } else {
                if (activity.otpTimeoutTask != null) {
                    activity.handler.removeCallbacks(activity.otpTimeoutTask);
                }
                activity.otpTimeoutTask = new UserVerifyTask(activity, 0);
                activity.handler.postDelayed(activity.otpTimeoutTask, 500);
            }
        }
    }
}
