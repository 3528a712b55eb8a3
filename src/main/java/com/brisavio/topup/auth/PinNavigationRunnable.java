package com.brisavio.topup.auth;

import android.content.Intent;

import com.brisavio.topup.MainActivity;

public final class PinNavigationRunnable implements Runnable {

    public final int mode;
    public final PInActivity$1 owner;

    public PinNavigationRunnable(PInActivity$1 owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            {

                PInActivity$1 parent = this.owner;

                // Reference to the activity
                PInActivity a = parent.activity;

                // Start the main activity
                a.startActivity(new Intent(a, MainActivity.class));

                // Finish the activity
                a.finish();

                return;
            }

            default:
            {
                // Remove the loading dialog
                this.owner.activity.loading.dismiss();

                return;
            }
        }
    }
}
