/*
 * Routes a click to one of three actions fixed at construction. 0 closes the activity. 1 checks
 * the new PIN on a change-password screen and posts it. Any other value opens MainActivity and
 * closes the current screen. Because the caller's int picks the branch, several screens share this
 * class; ShowActivity, for example, passes 2 to reach the default branch.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.view.View;

import com.brisavio.topup.MainActivity;
import com.brisavio.topup.extras.Helper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import helpers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0 and 1 falls to the default branch.
     */
    public final int action;

    public final AppCompatActivity activity;

    public ActionClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;

            case 1:
                // Action 1 is valid only when the activity is a ChangePasswordActivity; any other
                // activity makes this cast throw ClassCastException.
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) activity;
                String password = AppUtils.textOf(changePasswordActivity.newPasswordInput);
                String confirmPassword = AppUtils.textOf(changePasswordActivity.confirmPasswordInput);

                // Only the length is checked, not the content: "12345" stops here, while "123456"
                // or "abcdef" goes on to the match check.
                if (password.length() < 6) {
                    changePasswordActivity.newPasswordInput.setError("Enter 6 digit PIN");
                    changePasswordActivity.newPasswordInput.requestFocus();
                } else if (!confirmPassword.equalsIgnoreCase(password)) {
                    changePasswordActivity.confirmPasswordInput.setError("Confirm pin not matched");
                    changePasswordActivity.confirmPasswordInput.requestFocus();
                } else {
                    // Both checks passed. The loading dialog is shown before the request is
                    // queued, and the keyboard is hidden so it does not cover the dialog.
                    changePasswordActivity.loadingDialog.show();
                    Helper.hideKeyboard(changePasswordActivity);

                    JSONObject obj = new JSONObject();
                    try {
                        // The phone number comes from the activity, and the password is the value
                        // already checked for length and match.
                        obj.put("service_code", 6484);
                        obj.put("phone", changePasswordActivity.phoneNumber);
                        obj.put("password", password);
                    } catch (JSONException e) {
                        // A failed put becomes an unchecked exception, so no request is queued.
                        throw new RuntimeException(e);
                    }

                    // Add the request to the RequestQueue.
                    Volley.newRequestQueue(changePasswordActivity).add(new JsonObjectRequest(
                            1, // POST
                            changePasswordActivity.password,
                            obj,
                            new ChangePasswordResponseHandler(changePasswordActivity),
                            new ChangePasswordResponseHandler(changePasswordActivity)));

                }
                break;

            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
