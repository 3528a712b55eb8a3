package com.brisavio.topup.auth;

import com.android.volley.Response;

/** The phone availability reply: handed to the screen as raw text (ResultRunnable mode 0). */
class RegisterActivity$2 implements Response.Listener<String> {

    public final RegisterActivity activity;

    public RegisterActivity$2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new ResultRunnable(this, response, 0));
    }
}
