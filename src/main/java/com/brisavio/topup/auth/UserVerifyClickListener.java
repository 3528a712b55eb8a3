/*
 * Click handler for UserVerifyActivity. Action 0 closes the screen, and any other action issues a
 * fresh one-time code and resets the four PIN boxes.
 */
package com.brisavio.topup.auth;

import android.view.View;

import java.security.SecureRandom;

public final class UserVerifyClickListener implements View.OnClickListener {
    public final int action;
    public final UserVerifyActivity activity;

    public UserVerifyClickListener(UserVerifyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            int requestCode = UserVerifyActivity.DEFAULT_CODE;
            activity.finish();
        } else {
            int requestCode2 = UserVerifyActivity.DEFAULT_CODE;
            // nextInt(9000) yields 0–8999, so adding 1000 gives 1000–9999, which is always four
            // digits to match the four boxes.
            activity.otpCode = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            // Clearing the lock lets UserVerifyTask accept a submission again after an earlier
            // match set it.
            activity.otpLocked = false;
            activity.loadingDialog.dismiss();
            activity.pinOne.setText("");
            activity.pinTwo.setText("");
            activity.pinThree.setText("");
            activity.pinFour.setText("");
            // Focus returns to the first box, so typing restarts from the left.
            activity.pinOne.requestFocus();
            activity.showOtpNotification();
        }
    }
}
