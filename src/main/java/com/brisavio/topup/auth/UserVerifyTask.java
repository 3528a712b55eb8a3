/*
 * Runnable with two jobs for UserVerifyActivity. Action 0 compares the entered PIN with otpCode.
 * On a match it POSTs a JSON registration built from the activity's fields to registerUrl, with
 * AuthResponseHandler taking success and MultiResponseHandler (action 3) taking errors. Any other
 * action shows a non-cancelable success dialog whose continue button is wired to
 * OptionClickListener with code 4. The loading dialog is shown once a PIN is read and is dismissed
 * on every failure path here, but while the request is in flight it stays up.
 */
package com.brisavio.topup.auth;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import app.ids.LayoutRes;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import app.ids.ViewIds;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserVerifyTask implements Runnable {
    public final int action;
    public final UserVerifyActivity activity;

    public UserVerifyTask(UserVerifyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The lock drops repeat submissions after a match. Nothing here clears it, while
                // UserVerifyClickListener's non-zero action does.
                if (this.activity.otpLocked) {
                    return;
                }
                String enteredOtp = this.activity.getEnteredPin();
                // A null PIN leaves everything untouched, with no loading dialog and no message.
                if (enteredOtp != null) {
                    this.activity.loadingDialog.show();
                    if (enteredOtp.equals(this.activity.otpCode)) {
                        // The lock is set before the checks below, so it stays set even when the
                        // URL or password turns out to be missing.
                        this.activity.otpLocked = true;
                        String password = this.activity.password;
                        String registerUrl = this.activity.registerUrl;
                        if (registerUrl != null) {
                            if (password != null) {
                                JSONObject registerPayload = new JSONObject();
                                try {
                                    registerPayload.put("name", this.activity.userName);
                                    registerPayload.put("phone", this.activity.phone);
                                    registerPayload.put("country", this.activity.country);
                                    registerPayload.put("password", password);
                                    registerPayload.put("email", this.activity.email);
                                    // role carries userType and dob carries dateOfBirth.
                                    // JSONObject.put with a null value removes that key, so null
                                    // fields are simply absent from the body.
                                    registerPayload.put("role", this.activity.userType);
                                    registerPayload.put("dob", this.activity.dateOfBirth);
                                    RequestQueue registrationQueue = Volley.newRequestQueue(this.activity);
                                    // Method 1 is POST with the payload as the JSON body. The same
                                    // password is passed to AuthResponseHandler.
                                    JsonObjectRequest registerRequest = new JsonObjectRequest(1, registerUrl, registerPayload,
                                            new AuthResponseHandler(this.activity, password, 1),
                                            new MultiResponseHandler(this.activity, 3));
                                    registrationQueue.add(registerRequest);
                                } catch (JSONException ex) {
                                    // On a JSON error nothing is sent and the loading dialog is
                                    // closed.
                                    this.activity.loadingDialog.dismiss();
                                }
                            } else {
                                this.activity.loadingDialog.dismiss();
                                Toast.makeText(this.activity, "Password missing.", 0).show();
                            }
                        } else {
                            this.activity.loadingDialog.dismiss();
                            Toast.makeText(this.activity, "Registration configuration missing.", 0).show();
                        }
                    } else {
                        // On a wrong code the lock stays clear, so another attempt is accepted
                        // straight away.
                        this.activity.loadingDialog.dismiss();
                        Toast.makeText(this.activity, "ভুল ওটিপি", 0).show();
                    }
                    return;
                }
                return;
            default:
                int requestCode = UserVerifyActivity.DEFAULT_CODE;
                Dialog successDialog = new Dialog(this.activity);
                successDialog.setContentView(LayoutRes.dialog_registration_success);
                // Making the dialog non-cancelable blocks back and outside taps, which leaves the
                // continue button as the only way out.
                successDialog.setCancelable(false);
                if (successDialog.getWindow() != null) {
                    // A transparent ColorDrawable lets the layout's own background show.
                    // setLayout(-1, -2) means MATCH_PARENT width and WRAP_CONTENT height.
                    successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    successDialog.getWindow().setLayout(-1, -2);
                }
                successDialog.findViewById(ViewIds.continueBtn).setOnClickListener(new OptionClickListener(this.activity, successDialog, 4));
                successDialog.show();
                return;
        }
    }
}
