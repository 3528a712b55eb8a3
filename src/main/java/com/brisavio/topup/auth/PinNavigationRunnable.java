/*
 * PinLoginResponseListener posts this Runnable after a PIN login. Mode 0 opens MainActivity and
 * finishes the PIN screen, while any other mode only dismisses the PIN screen's loading dialog.
 * Both reach PInActivity through the owner's activity field.
 */
package com.brisavio.topup.auth;

import android.content.Intent;

import com.brisavio.topup.MainActivity;

public final class PinNavigationRunnable implements Runnable {

    public final int mode;
    public final PinLoginResponseListener owner;

    public PinNavigationRunnable(PinLoginResponseListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            {

                PinLoginResponseListener parent = this.owner;

                // Reference to the activity
                PInActivity a = parent.activity;

                // Start the main activity
                a.startActivity(new Intent(a, MainActivity.class));

                // Finish the activity
                a.finish();

                return;
            }

            // Every nonzero mode takes this branch and leaves the PIN screen open.
            default:
            {
                // Remove the loading dialog
                this.owner.activity.loading.dismiss();

                return;
            }
        }
    }
}
