package com.brisavio.topup.auth;

import android.util.Log;
import android.widget.Toast;

import y0.l_2;
import y0.o_2;

/**
 * Action 0 only reports the error; any other action also dismisses the loading dialog.
 */
public final class LoginErrorListener implements l_2 {
    public final int action;
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void e(o_2 errorResponse) {
        switch (action) {
            case 0 -> {
                int flag = LoginActivity.AUTH_FLAGS;
                // This path leaves loadingDialog showing.
                Toast.makeText(activity, "Network error: " + errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + errorResponse.getMessage());
            }
            default -> {
                activity.loadingDialog.dismiss();
                Log.e("@@@", "LoginJson Error: " + errorResponse.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
