/*
 * Receives the phone availability reply as plain text and hands it to RegisterActivity through
 * runOnUiThread. That call runs the ResultRunnable at once when already on the UI thread and
 * queues it there otherwise.
 */
package com.brisavio.topup.auth;

import com.android.volley.Response;

/** The phone availability reply: handed to the screen as raw text (ResultRunnable mode 0). */
class PhoneCheckListener implements Response.Listener<String> {

    public final RegisterActivity activity;

    public PhoneCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new ResultRunnable(this, response, 0));
    }
}
