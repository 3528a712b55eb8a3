/*
 * Keeps the ResponseMsg it was built with and dismisses it on any click of the view it is attached
 * to.
 */
package com.brisavio.topup.extras;

import android.view.View;

/**
 * OK-button listener that only dismisses the dialog.
 */
class ResponseMsgCloseListener implements View.OnClickListener {
    public final ResponseMsg dialog;
    public ResponseMsgCloseListener(ResponseMsg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
