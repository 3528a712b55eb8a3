/*
 * Handles the support contact reply for LoginActivity. On status true, the WhatsApp card gets an
 * OptionClickListener (mode 0) carrying the returned "whatsapp" value. DelayedAction 0 then runs
 * 100 ms later whatever the status was.
 */
package com.brisavio.topup.auth;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SupportContactListener implements Response.Listener {

    public final LoginActivity activity;
    public SupportContactListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object o) {
        try {
            JSONObject data = (JSONObject) o;
            // With status false the card keeps whatever click listener it already had.
            if (data.getBoolean("status")) {
                String whatsappNumber = data.getJSONObject("data").getString("whatsapp");
                activity.whatsappCard.setOnClickListener(new OptionClickListener(this, whatsappNumber,0));
            }
            // Scheduled outside the status check, so it also runs after a status-false reply.
            new Handler().postDelayed(new DelayedAction(0,this), 100);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
