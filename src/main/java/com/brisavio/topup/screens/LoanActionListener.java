/*
 * Handles the loan screen's buttons, with behaviour chosen by the mode given at construction. Mode
 * 0 checks that an amount, a duration and an interest rate are all present, shows the loading
 * dialog and posts them as JSON through a LoanRequest. LoanRequestListener handles both the reply
 * and the error. Any other mode closes the screen.
 */
package com.brisavio.topup.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanActionListener implements View.OnClickListener {

    public final int mode;
    public final LoanActivity activity;

    public LoanActionListener(LoanActivity loanActivity, int i) {
        this.mode = i;
        this.activity = loanActivity;
    }

    @Override
    public final void onClick(View view) {
        LoanActivity loanActivity = this.activity;
        switch (this.mode) {
            case 0:
                String[] strArr = loanActivity.selectedAmount;
                // The activity's selections sit in the first slot of one-element arrays and stay
                // null until an option is chosen. The checks run in this order, so the amount
                // message wins when both choices are missing.
                if (strArr[0] == null) {
                    Toast.makeText(loanActivity, "Select loan amount", 0).show();
                    return;
                }
                String[] strArr2 = loanActivity.selectedMonth;
                if (strArr2[0] == null) {
                    Toast.makeText(loanActivity, "Select duration", 0).show();
                    return;
                }
                // The interest rate stays null while its request on resume has not succeeded.
                if (loanActivity.interestRate == null) {
                    Toast.makeText(loanActivity, "Network error. Please try again.", 0).show();
                    return;
                }
                // The dialog is shown before the request is queued, and LoanRequestListener
                // dismisses it on error.
                loanActivity.loading.show();
                String str = strArr[0];
                String str2 = strArr2[0];
                String str3 = loanActivity.interestRate;
                // Maps the duration label to a month count, so "12 Months" becomes "12". The match
                // ignores case, and any other label is sent unchanged.
                if (str2.equalsIgnoreCase("6 Months")) {
                    str2 = "6";
                }
                if (str2.equalsIgnoreCase("12 Months")) {
                    str2 = "12";
                }
                if (str2.equalsIgnoreCase("18 Months")) {
                    str2 = "18";
                }
                if (str2.equalsIgnoreCase("24 Months")) {
                    str2 = "24";
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    // All three values are sent as JSON strings under the keys amount, month and
                    // interest.
                    jSONObject.put("amount", str);
                    jSONObject.put("month", str2);
                    jSONObject.put("interest", str3);
                    // Two separate LoanRequestListener instances serve as the success callback and
                    // the error callback.
                    Request<JSONObject> apiRequest = new LoanRequest(loanActivity, loanActivity.loanApplicationInfo, jSONObject, new LoanRequestListener(loanActivity), new LoanRequestListener(loanActivity));
                    apiRequest.setShouldCache(false);
                    // A new request queue is built on every click.
                    RequestQueue requestQueue = Volley.newRequestQueue(loanActivity.getApplicationContext());
                    // 10-second timeout with one retry, using Volley's default backoff multiplier.
                    apiRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(apiRequest);
                    // Runs after the request is added, on top of caching already being turned off
                    // for the request.
                    requestQueue.getCache().clear();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                int i = LoanActivity.defaultIndex;
                // Every mode other than 0 simply closes the loan screen.
                loanActivity.finish();
                return;
        }
    }
}
