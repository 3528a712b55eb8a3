/*
 * Message dialog that cannot be cancelled, with a title, a message, a close icon and an OK button
 * whose action is picked after creation by one of the bind methods. The views are looked up only
 * in onCreate, so showTitleAndMessage and the bind methods need show() or create() to have run
 * first.
 */
package com.brisavio.topup.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import app.ids.LayoutRes;
import app.ids.ViewIds;

public class ResponseMsg extends Dialog {

    public static final int DEFAULT_CODE = 0;

    public SharedPreferenceManager prefs;

    public TextView okBtn;
    public TextView messageTextView;
    public TextView tittleTextView;

    public ResponseMsg(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.response_dialog);
        prefs = new SharedPreferenceManager(getContext());
        ImageView closeBtn = findViewById(ViewIds.closeBtn);
        // The close icon gets this dismiss listener whatever the OK button is later bound to.
        closeBtn.setOnClickListener(new ResponseMsgCloseListener(this));

        messageTextView = findViewById(ViewIds.msgTv);
        tittleTextView = findViewById(ViewIds.titleTv);
        okBtn = findViewById(ViewIds.okBtn);

        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(android.R.color.transparent)));

        this.setCancelable(false);
    }

    /**
     * Each bind method replaces the OK button's listener, so the last one called decides what OK
     * does.
     */
    public final void bindCloseAction() {
        okBtn.setOnClickListener(new DialogDismissClickListener(this, 1));
    }

    public final void showTitleAndMessage(String title, String message) {
        this.messageTextView.setText(message);
        this.tittleTextView.setText(title);
    }

    public final void bindDismissButton() {
        this.okBtn.setOnClickListener(new ResponseMsgCloseListener(this));
    }

    public final void bindOkButton(Activity activity, Loading loading) {
        this.okBtn.setOnClickListener(new ResponseDismissClickListener(this, loading, activity));
    }

    public interface DialogCallback {
    }
}
