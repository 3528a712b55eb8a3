/*
 * Performs the deferred steps of the PIN screen's logout. Mode 0 sends the logout request, mode 1
 * dismisses the loading dialog, and any other mode opens the login screen in a fresh task.
 * PinSubmitClickListener posts mode 0, while PinResponseCallback posts mode 1 after an error and
 * mode 2 after a successful logout.
 */
package com.brisavio.topup.auth;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class PinDelayedAction implements Runnable {

    public final int mode;
    public final PInActivity activity;

    public PinDelayedAction(PInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Get reference to the parent activity
        PInActivity a = this.activity;

        switch (this.mode) {
            case 0:
            {
                /*
                 * -------------------------------
                 * Send request for logout
                 * -------------------------------
                 */
                // Create a new post request
                Request request = new PinLogoutRequest(
                        a,
                        a.logoutUrl,
                        new PinResponseCallback(a, 1),
                        new PinResponseCallback(a, 2)
                );

                // The callback built with 1 handles the reply and the one built with 2 handles
                // errors. Caching is turned off for this request, and a new queue is created for
                // each logout.
                request.setShouldCache(false);

                // Send the request in the queue
                RequestQueue queue = Volley.newRequestQueue(a);
                queue.add(request);
                queue.getCache().clear();

                return;
            }

            default:
            {

                int pin_request = PInActivity.DEFAULT_FLAG;

                // Go to login page
                Intent intent = new Intent(a, LoginActivity.class);
                // CLEAR_TASK drops the PIN screen and everything behind it, so back cannot return
                // to it after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                a.startActivity(intent);
                a.finish();

                return;
            }

            // Although written after default, case 1 is still matched exactly; only values other
            // than 0 and 1 reach default.
            case 1:
            {
                a.loading.dismiss();

                return;
            }
        }
    }

}
