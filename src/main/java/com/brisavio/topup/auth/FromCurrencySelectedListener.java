/*
 * Spinner listener that stores the chosen item's currency code as the activity's fromCurrency and
 * then recomputes the conversion. Clearing the selection leaves everything unchanged.
 */
package com.brisavio.topup.auth;

import android.view.View;
import android.widget.AdapterView;

class FromCurrencySelectedListener implements AdapterView.OnItemSelectedListener {
    public final CurrencyWithLoginRegActivity activity;

    public FromCurrencySelectedListener(CurrencyWithLoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes currencyItems directly, so that list must stay in the same order as the
        // spinner's adapter, or the wrong code is stored.
        this.activity.fromCurrency = this.activity.currencyItems.get(position).getCurrencyCode();
        CurrencyWithLoginRegActivity.updateConversion(this.activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
