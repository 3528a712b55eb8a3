/*
 * Handles the clicks of MessageActivity, with the action number chosen at construction. Action 0
 * closes the activity, action 1 sends the typed message, and any other value focuses the input,
 * opens the keyboard and hides the quick replies. Action 1 and the default branch both read and
 * write the activity's lastSync, so a tap on either blocks both for one second.
 */
package com.brisavio.topup.screens;

import app.ids.StringRes;
import helpers.AppUtils;

import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final int action;

    public MessageClickListener(MessageActivity activity, int resId) {
        this.action = resId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        MessageActivity messageActivity = this.activity;
        switch (i) {
            case 0:
                messageActivity.finish();
                return;
            case 1:
                // Ignore taps within one second of the previous one
                if (SystemClock.elapsedRealtime() - messageActivity.lastSync >= 1000) {
                    // Example: a send at 5000 ms sets lastSync to 5000; another tap at 5800 is
                    // ignored, and one at 6000 passes. Empty text shows an error on the field
                    // instead of posting.
                    messageActivity.lastSync = SystemClock.elapsedRealtime();
                    String messageTxt = AppUtils.textOf(messageActivity.messageInput);
                    if (!messageTxt.isEmpty()) {
                        messageActivity.postMessage(messageActivity.receiverId, messageTxt);
                    } else {
                        messageActivity.messageInput.setError(messageActivity.getString(StringRes.message_is_required));
                        messageActivity.messageInput.requestFocus();
                    }
                }
                return;
            default:
                if (SystemClock.elapsedRealtime() - messageActivity.lastSync >= 1000) {
                    messageActivity.lastSync = SystemClock.elapsedRealtime();
                    messageActivity.messageInput.requestFocus();
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    InputMethodManager manager = (InputMethodManager) messageActivity.getSystemService("input_method");
                    if (manager != null) {
                        manager.showSoftInput(messageActivity.messageInput, 0);
                    }
                    messageActivity.quickReplyGroup.setVisibility(View.GONE);
                }
                return;
        }
    }
}
