/*
 * Receives the outcome of the loan request. An error dismisses the loading dialog, logs the kind
 * of failure and shows a retry toast. A reply is read for its status and message, which are handed
 * to a LoanResultRunnable after 1.8 seconds: mode 0 when the status is true and mode 1 when it is
 * false.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final LoanActivity activity;

    public LoanRequestListener(LoanActivity loanActivity) {
        this.activity = loanActivity;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        LoanActivity loanActivity = this.activity;
        loanActivity.loading.dismiss();
        // Timeouts and missing connectivity get their own log lines, and every error ends with the
        // same toast.
        if (errorResponse instanceof TimeoutError) {
            Log.e("@@@", "Network timeout error");
        } else if (errorResponse instanceof NoConnectionError) {
            Log.e("@@@", "No internet connection");
        } else {
            Log.e("@@@", "Error2: " + errorResponse.toString());
        }
        Toast.makeText(loanActivity, "Network error. Please try again.", 0).show();
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        int i = LoanActivity.defaultIndex;
        LoanActivity loanActivity = this.activity;
        loanActivity.getClass();
        try {
            // Both keys are required. If either is missing or has the wrong type, the
            // JSONException is only logged and no runnable is posted.
            boolean z = jSONObject.getBoolean("status");
            String string = jSONObject.getString("message");
            if (z) {
                // A Handler built with no argument uses the current thread's looper. Volley
                // delivers responses on the main thread, so the delayed result runs there too.
                new Handler().postDelayed(new LoanResultRunnable(loanActivity, string, 0), 1800L);
            } else {
                new Handler().postDelayed(new LoanResultRunnable(loanActivity, string, 1), 1800L);
            }
        } catch (JSONException e2) {
            Log.e("@@@", "Error1: " + e2.getMessage());
        }
    }
}
