/*
 * A Runnable that acts on VerifyActivity's shared state: it either ends a verification attempt or
 * auto-submits the OTP. Mode 0, and any mode other than 0 or 1, dismiss the loading dialog and
 * clear pinLocked. Mode 1 submits the entered PIN only when no attempt is already in progress.
 */
package com.brisavio.topup.auth;

import com.brisavio.topup.extras.Helper;

public final class OtpTask implements Runnable{

    public final int mode;
    public final VerifyActivity activity;
    public OtpTask(VerifyActivity verifyActivity, int type) {
        mode = type;
        activity = verifyActivity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                activity.loadingDialog.dismiss();
                activity.pinLocked = false;
            }
            case 1 -> {
                // pinLocked blocks a second verifyOtp call when a tap already started one. A null
                // PIN is skipped silently here, unlike the tap path, which shows a toast.
                if(!activity.pinLocked){
                    activity.enteredPin = activity.getEnteredPin();
                    if (activity.enteredPin != null) {
                        Helper.hideKeyboard(activity);
                        activity.loadingDialog.show();
                        activity.pinLocked = true;
                        activity.verifyOtp(activity.enteredPin, activity.phoneNumber);
                    }
                }
            }
            default -> {
                activity.loadingDialog.dismiss();
                activity.pinLocked = false;
            }
        }
    }
}
