package com.brisavio.topup.extras;

import android.view.View;

/**
 * OK-button listener that only dismisses the dialog.
 */
class ResponseMsg$1 implements View.OnClickListener {
    public final ResponseMsg dialog;
    public ResponseMsg$1(ResponseMsg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
