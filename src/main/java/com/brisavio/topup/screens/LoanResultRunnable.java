/*
 * Runs on behalf of LoanActivity after a loan request has finished. It closes the loading
 * indicator and shows the given message. Type 0 also moves the user on to the loan records screen.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.widget.Toast;

public final class LoanResultRunnable implements Runnable {
    public final int type;
    public final LoanActivity activity;
    public final String message;

    public LoanResultRunnable(LoanActivity loanActivity, String str, int i) {
        this.type = i;
        this.activity = loanActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG. Type 0 opens LoanRecordsActivity and finishes
        // LoanActivity so that back does not return to the form. Every other type leaves the user
        // on the form.
        switch (this.type) {
            case 0:
                LoanActivity loanActivity = this.activity;
                loanActivity.loading.dismiss();
                String str = this.message;
                Toast.makeText(loanActivity, str, 1).show();
                loanActivity.startActivity(new Intent(loanActivity, LoanRecordsActivity.class));
                loanActivity.finish();
                return;
            default:
                LoanActivity loanActivity2 = this.activity;
                loanActivity2.loading.dismiss();
                String str2 = this.message;
                Toast.makeText(loanActivity2, str2, 1).show();
                return;
        }
    }
}
