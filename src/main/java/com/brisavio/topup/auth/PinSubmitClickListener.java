/*
 * Click handler for the PIN screen. Mode 0 checks that six characters were typed and passes them
 * to PInActivity.submitPin. Any other mode starts logout by showing the loading dialog and posting
 * PinDelayedAction mode 0 one second later.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.view.View;

import helpers.AppUtils;

import com.brisavio.topup.extras.Helper;

import org.json.JSONException;

public final class PinSubmitClickListener implements View.OnClickListener {

    public final PInActivity activity;
    public final int mode;

    public PinSubmitClickListener(PInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
            {

                PInActivity a = this.activity;

                // Get the pin
                String pin = AppUtils.textOf(a.pinInput);

                // Check if pin is valid
                if (pin.length() != 6) {
                    a.pinInput.setError("Enter 6 digits pin");
                    a.pinInput.requestFocus();
                    return;
                }

                Helper.hideKeyboard(a);
                // Submit the pin for login
                try {
                    a.submitPin(pin);
                } catch (JSONException e) {
                    // onClick cannot declare the checked JSONException from submitPin, so it is
                    // rethrown unchecked.
                    throw new RuntimeException(e);
                }
                return;
            }

            default:
            {
                // Get reference to the parent activity
                PInActivity a = this.activity;

                // Show loading animation
                a.loading.show();

                // Wait one second before sending the logout request
                new Handler().postDelayed(
                        new PinDelayedAction(a, 0),
                        1000
                );

                return;
            }
        }
    }
}
