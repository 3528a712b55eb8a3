/*
 * Receives the change-password result for ChangePasswordActivity, acting as both the success and
 * the error listener. A network error closes the loading dialog and shows a toast. A parsed
 * response first schedules DelayedAction 2 after 1.8 s. Then, on status true, it clears both
 * password fields and opens LoginActivity in a fresh task; otherwise it toasts the "errors"
 * string.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChangePasswordResponseHandler implements Response.Listener, Response.ErrorListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordResponseHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        activity.loadingDialog.dismiss();
        Log.e("@@@", "Error2: " + errorResponse.toString());
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        try {
            // Posted before status is read, so DelayedAction 2 runs on success and on failure
            // alike; on a normal response the dialog is not dismissed directly here.
            new Handler().postDelayed(new DelayedAction(2, activity), 1800L);
            if (res.getBoolean("status")) {
                String message = res.getString("message");
                // The application context is used because this activity finishes a few lines
                // below.
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                activity.newPasswordInput.setText("");
                activity.confirmPasswordInput.setText("");
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every existing activity, so Back cannot return
                // to the password screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String error = res.getString("errors");
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ignored) {
            // A missing "status", "message" or "errors" key lands here and only closes the dialog,
            // with no message to the user.
            activity.loadingDialog.dismiss();
        }
    }
}
