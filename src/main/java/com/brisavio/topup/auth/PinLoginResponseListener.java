/*
 * Handles the PIN login reply. When "status" is true, it applies the activity's pending preference
 * edits and schedules PinNavigationRunnable mode 0 after 1600 ms. When it is false, the server's
 * "error" text goes to the PIN field and a toast. Mode 1 is scheduled in both cases.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PinLoginResponseListener implements Response.Listener {

    public final PInActivity activity;
    public final String pin;
    public PinLoginResponseListener(PInActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }
    @Override
    public final void onResponse(Object o) {
        JSONObject data = (JSONObject) o;
        try {
            boolean status = data.getBoolean("status");
            if (status) {
                // Commits whatever changes were already staged on the shared editor; this listener
                // stages none itself.
                activity.prefs.editor.apply();
                new Handler().postDelayed(new PinNavigationRunnable(this, 0), 1600);
            } else {
                String message = data.getString("error");
                activity.pinInput.setError(message);
                activity.pinInput.requestFocus();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            // Runs for both outcomes at 1500 ms, so on success mode 1 always fires 100 ms before
            // mode 0.
            new Handler().postDelayed(new PinNavigationRunnable(this, 1), 1500);
        } catch (JSONException e) {
            // A missing "status" or "error" key is rethrown unchecked rather than reported to the
            // user.
            throw new RuntimeException(e);
        }
    }
}
