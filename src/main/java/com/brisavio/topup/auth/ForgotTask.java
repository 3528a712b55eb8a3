/*
 * Runs deferred forgot-password work from a Handler. Step 0 POSTs the phone number as JSON to the
 * activity's sendUrl, with AuthResponseHandler step 0 for responses and MultiResponseHandler mode
 * 1 for errors. Any other step opens VerifyActivity with the number and clears the input.
 */
package com.brisavio.topup.auth;

import android.content.Intent;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgotTask implements Runnable {
    public final int step;
    public final ForgotActivity activity;
    public final String phone;

    public ForgotTask(ForgotActivity activity, String number, int step) {
        this.step = step;
        this.activity = activity;
        this.phone = number;
    }

    @Override
    public void run() {
        String number = phone;
        ForgotActivity a = activity;
        switch (step) {
            case 0 -> {
                int mode = ForgotActivity.DEFAULT_MODE;
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", number);
                } catch (JSONException e) {
                    // run cannot throw checked exceptions, so the JSONException is wrapped in an
                    // unchecked one.
                    throw new RuntimeException(e);
                }
                // Method 1 is POST.
                Volley.newRequestQueue(a)
                        .add(new JsonObjectRequest(1, a.sendUrl,
                                json, new AuthResponseHandler(a, number, 0),
                                new MultiResponseHandler(a, 1)));
            }
            default -> {
                int mode = ForgotActivity.DEFAULT_MODE;
                // Reached from AuthResponseHandler when the number is reported as already used.
                a.startActivity(new Intent(a, VerifyActivity.class).putExtra("number", number));
                a.phoneInput.setText("");
            }
        }
    }
}
