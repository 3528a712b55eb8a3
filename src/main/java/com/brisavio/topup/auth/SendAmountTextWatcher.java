/*
 * Recomputes CurrencyWithLoginRegActivity's conversion on every change to the watched text; the
 * before and after hooks do nothing.
 */
package com.brisavio.topup.auth;

import android.text.Editable;
import android.text.TextWatcher;

class SendAmountTextWatcher implements TextWatcher {
    public final CurrencyWithLoginRegActivity activity;

    public SendAmountTextWatcher(CurrencyWithLoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for each edit, including text set from code, so updateConversion must cope with
        // partial or empty input.
        CurrencyWithLoginRegActivity.updateConversion(this.activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
