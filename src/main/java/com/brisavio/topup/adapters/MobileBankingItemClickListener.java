package com.brisavio.topup.adapters;

import android.view.View;

/**
 * Package-private, so only code in this package can create it.
 */
class MobileBankingItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        throw null;
    }
}
