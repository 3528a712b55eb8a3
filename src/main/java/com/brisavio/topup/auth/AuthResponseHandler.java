/*
 * Handles successful server responses for three verification flows, picking the branch by the step
 * code: 0 for the forgot-password send on ForgotActivity, 1 for user verification on
 * UserVerifyActivity, and any other value for OTP checking on VerifyActivity. The activity passed
 * in must be the type its step casts to, or a ClassCastException is thrown. For step 0 and the
 * default step, the number field is the phone number. Follow-up work is posted to a new Handler
 * after a short delay rather than run inline, through ForgotTask, UserVerifyTask,
 * StringArgRunnable, ResultRunnable and OtpTask.
 */
package com.brisavio.topup.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

public final class AuthResponseHandler implements Response.Listener {
    public final int step;
    public final AppCompatActivity activity;
    public final String number;

    public AuthResponseHandler(AppCompatActivity activity, String number, int step) {
        this.step = step;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so this cast assumes the request was a JsonObjectRequest.
        JSONObject res = (JSONObject) response;
        AppCompatActivity activity = this.activity;
        String number = this.number;
        switch (step) {
            case 0 -> {
                int mode = ForgotActivity.DEFAULT_MODE;
                ForgotActivity a = (ForgotActivity) activity;
                try {
                    // Dismissed before any parsing, so the dialog closes on every outcome; the
                    // catch dismisses it again.
                    a.loadingDialog.dismiss();
                    Log.e("@@@", res.toString());
                    // getBoolean and getJSONObject throw when a key is missing, so a response
                    // without "data" goes to the catch even when status is false.
                    boolean status = res.getBoolean("status");
                    JSONObject data = res.getJSONObject("data");
                    if (status) {
                        String message = data.getString("success");
                        Toast.makeText(a, message, Toast.LENGTH_LONG).show();
                        a.startActivity(new Intent(a, VerifyActivity.class).putExtra("number", number));
                        a.phoneInput.setText("");
                    } else {
                        String error = data.getString("error");
                        // already_used is read before any UI update, so if the key is missing the
                        // catch runs and no field error or re-enabled button is shown.
                        boolean alreadyUsed = res.getBoolean("already_used");
                        a.phoneInput.requestFocus();
                        a.phoneInput.setError(error);
                        Toast.makeText(a, error, Toast.LENGTH_SHORT).show();
                        a.sendButton.setEnabled(true);
                        if (alreadyUsed) {
                            // After one second, ForgotTask step 1 opens VerifyActivity with the
                            // same number and clears the input, even though this request failed.
                            new Handler().postDelayed(new ForgotTask(a, number, 1), 1000L);
                        }
                    }
                } catch (JSONException e) {
                    a.loadingDialog.dismiss();
                    Log.e("@@@", "JSON Parsing Error: " + e.toString());
                    Toast.makeText(a, "An error occurred while processing the response.", Toast.LENGTH_SHORT).show();
                }
            }
            case 1 -> {
                // Here the stored string is the user's PIN.
                UserVerifyActivity a = (UserVerifyActivity) activity;
                // Dismissed outside the try, so the dialog also closes when parsing throws.
                a.loadingDialog.dismiss();
                try {
                    // A "message" key marks success. The token and card data are stored only when
                    // nested "data" and "token" exist, but UserVerifyTask step 1 is posted
                    // whenever "message" is present.
                    if (res.has("message")) {
                        if (res.has("data")) {
                            JSONObject data = res.getJSONObject("data");
                            if (data.has("token")) {
                                String token = data.getString("token");
                                // Each value is applied on its own; a.email is stored under the
                                // auth_phone key.
                                a.preferenceManager.editor.putString("auth_token", token).apply();
                                a.preferenceManager.editor.putBoolean("is_phone", true).apply();
                                a.preferenceManager.editor.putString("auth_phone", a.email).apply();
                                a.preferenceManager.editor.putString("user_pin", number).apply();
                                if (data.has("virtual_card_number")) {
                                    // Missing card fields fall back to empty strings. The holder
                                    // falls back to the upper-cased userName, or "CARD HOLDER"
                                    // when userName is null.
                                    String cardNumber = data.optString("virtual_card_number", "");
                                    String cardHolder = data.optString("virtual_card_holder",
                                            a.userName != null ? a.userName.toUpperCase() : "CARD HOLDER");
                                    String cardExpiry = data.optString("virtual_card_expiry", "");
                                    // The four wallet values share one editor batch and are
                                    // applied together.
                                    SharedPreferences.Editor editor = a.preferenceManager.editor;
                                    editor.putString("wallet_card_number", cardNumber);
                                    editor.putString("wallet_card_holder", cardHolder);
                                    editor.putString("wallet_card_expiry", cardExpiry);
                                    editor.putBoolean("wallet_card_generated", true);
                                    editor.apply();
                                    a.preferenceManager.editor.putString("user_full_name",
                                            a.userName != null ? a.userName : "").apply();
                                }
                            }
                        }
                        new Handler().postDelayed(new UserVerifyTask(a, 1), 150L);
                    } else if (res.has("errors")) {
                        // Each key maps to an array of messages, and every message gets its own
                        // toast: {"phone":["a","b"]} shows two. A value that is not an array
                        // throws, stops the loop and shows the generic toast instead.
                        JSONObject errors = res.getJSONObject("errors");
                        Iterator<String> keys = errors.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray messages = errors.getJSONArray(key);
                            for (int i = 0; i < messages.length(); i++) {
                                String msg = messages.getString(i);
                                Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (res.has("profile_error")) {
                        // Checked only when neither "message" nor "errors" is present. A response
                        // with none of the three keys only closes the dialog.
                        String profileError = res.getString("profile_error");
                        Toast.makeText(a, profileError, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(a, "There was a problem processing the response.", Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                int code = VerifyActivity.DEFAULT_CODE;
                VerifyActivity a = (VerifyActivity) activity;
                try {
                    // No loading dialog is dismissed in this branch.
                    boolean status = res.getBoolean("status");
                    JSONObject data = res.getJSONObject("data");
                    if (status) {
                        String message = data.getString("success");
                        a.pinOne.setText("");
                        a.pinTwo.setText("");
                        a.pinThree.setText("");
                        a.pinFour.setText("");
                        // StringArgRunnable action 2 receives the server's success message and the
                        // phone number.
                        new Handler().postDelayed(
                                new StringArgRunnable(message, number, 2, a),
                                100L);
                    } else {
                        // A missing "error" key throws here, so no ResultRunnable or OtpTask is
                        // posted.
                        String error = data.getString("error");
                        new Handler().postDelayed(new ResultRunnable(a, error, 1),
                                100L);
                    }
                    // Posted on both outcomes with the same 100 ms delay, after the success or
                    // error runnable has been queued.
                    new Handler().postDelayed(new OtpTask(a, 2),
                            100L);
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    // On a parse failure neither delayed task is posted; clearing pinLocked is the
                    // only state change.
                    a.pinLocked = false;
                }
            }
        }
    }
}
