/*
 * Holds a message and a target so a later run can act on them; the action code decides how the
 * target is cast and what happens to the message.
 */
package com.brisavio.topup.auth;

import android.widget.Toast;

import org.json.JSONException;

public final class ResultRunnable implements Runnable {
    public final int action;
    public final String message;
    public final Object target;
    public ResultRunnable(Object target, String message, int action) {
        this.action = action;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        String str = this.message;
        Object obj = this.target;
        switch (this.action) {
            case 0:
                // The target must be a PhoneCheckListener here and a VerifyActivity in the default
                // branch; a mismatched code throws ClassCastException.
                PhoneCheckListener listener = (PhoneCheckListener) obj;
                listener.getClass();
                try {
                    RegisterActivity registerActivity = listener.activity;
                    // The message is handed over as the phone availability response; a
                    // JSONException from it is only printed, never shown to the user.
                    RegisterActivity.handleAvailabilityResponse(registerActivity, str, registerActivity.phoneStatusView, registerActivity.phoneEt, "phone");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                int i = VerifyActivity.DEFAULT_CODE;
                VerifyActivity verifyActivity = (VerifyActivity) obj;
                verifyActivity.getClass();
                Toast.makeText(verifyActivity, str, 0).show();
                return;
        }
    }
}
