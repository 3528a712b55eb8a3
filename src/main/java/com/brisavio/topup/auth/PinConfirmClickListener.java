/*
 * Handles the two buttons of the PIN setup screen. Mode 0 closes the screen. Any other mode
 * validates the PIN and its confirmation and, when both pass, opens the registration confirmation
 * bottom sheet with the details PinInputActivity collected earlier. The listener reads the
 * activity's inputs and registration fields directly, so those must be set before the click.
 */
package com.brisavio.topup.auth;

import android.os.Bundle;
import android.view.View;

import helpers.AppUtils;

import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.extras.RegistrationConfirmationBottomSheet;

public final class PinConfirmClickListener implements View.OnClickListener {

    public final int mode;
    public final PinInputActivity activity;

    public PinConfirmClickListener(PinInputActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Get a reference to the activity
        PinInputActivity a = this.activity;

        switch (this.mode) {
            case 0:
            {
                int rapid_pin_clicked = PinInputActivity.DEFAULT_FLAG;

                // Finish the activity
                a.finish();
                return;
            }

            default:
            {
                // Get the pin input
                String pin = AppUtils.textOf(a.pinInput);
                String confirmPin = AppUtils.textOf(a.confirmPinInput);

                // Check if any error. If yes stop
                if (pin.length() != 6) {
                    a.pinInput.setError("Minimum pin is 6 digits");
                    a.pinInput.requestFocus();

                } else if (!confirmPin.equalsIgnoreCase(pin)) {
                    a.confirmPinInput.setError("Confirm pin is not matched");
                    a.confirmPinInput.requestFocus();
                } else {
                    // Runs only after both checks pass, before the sheet opens.
                    Helper.hideKeyboard(a);

                    // Registration details
                    String name = a.name;
                    String country = a.country;
                    String phone = a.phone;
                    String type = a.type;
                    String email = a.email;
                    String password = a.password;

                    // Show the registration confirmation bottom sheet
                    RegistrationConfirmationBottomSheet bottomSheet = new RegistrationConfirmationBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("country", country);
                    bundle.putString("phone", phone);
                    bundle.putString("type", type);
                    bundle.putString("email", email);
                    bundle.putString("password", password);
                    // The confirmed value is sent as pin; it matches pin here because of the check
                    // above.
                    bundle.putString("pin", confirmPin);
                    bottomSheet.setArguments(bundle);

                    bottomSheet.show(a.getSupportFragmentManager(), bottomSheet.getTag());

                }

                return;
            }
        }
    }
}
