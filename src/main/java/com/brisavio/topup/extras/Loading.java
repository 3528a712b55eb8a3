/*
 * Small fixed-size progress dialog that neither Back nor an outside touch can cancel, so callers
 * must dismiss it themselves.
 */
package com.brisavio.topup.extras;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.Objects;

import app.ids.LayoutRes;

public class Loading extends Dialog {
    public Loading(Context context) {
        super(context);
        this.getWindow();
        Objects.requireNonNull(this.getWindow());
        // The window attributes are read, changed and written back so the dialog is centred
        // horizontally.
        WindowManager.LayoutParams mWLayoutParams = this.getWindow().getAttributes();
        mWLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(mWLayoutParams);
        this.setTitle(null);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(null);
        View view = LayoutInflater.from(context).inflate(LayoutRes.loading_layout, null);
        this.setContentView(view);

        final float scale = context.getResources().getDisplayMetrics().density;
        // The size is given in dp and scaled by screen density, e.g. at density 3.0 the window is
        // 420 by 390 pixels.
        int widthFloat = (int) (140 * scale);
        int heightFloat = (int) (130 * scale);

        this.getWindow().setLayout(widthFloat, (int) heightFloat);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

}
