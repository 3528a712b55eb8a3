/*
 * Volley error listener for LoginActivity requests, where the action code picks the report format.
 * Action 0 puts the VolleyError's message into both the toast and the log. That message may be
 * null, in which case the text reads "null". Other actions log the full error and show a fixed
 * message.
 */
package com.brisavio.topup.auth;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Both actions dismiss the loading dialog and report the error.
 */
public final class LoginErrorListener implements Response.ErrorListener {
    public final int action;
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        switch (action) {
            case 0 -> {
                int flag = LoginActivity.AUTH_FLAGS;
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "Network error: " + errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + errorResponse.getMessage());
            }
            default -> {
                activity.loadingDialog.dismiss();
                // Throwable.toString adds the exception class name, giving the log more detail
                // than getMessage.
                Log.e("@@@", "LoginJson Error: " + errorResponse.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
