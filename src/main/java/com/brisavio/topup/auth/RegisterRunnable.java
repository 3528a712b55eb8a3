/*
 * Runs deferred steps for the registration screen, chosen by an action code: 0 swaps the first
 * form step for the second, 1 applies a country chosen in the country picker, and any other code
 * applies a country chosen in the phone code picker.
 */
package com.brisavio.topup.auth;

public final class RegisterRunnable implements Runnable {
    public final int action;
    public final RegisterActivity activity;
    public RegisterRunnable(RegisterActivity registerActivity, int i) {
        this.action = i;
        this.activity = registerActivity;
    }

    @Override
    public final void run() {
        RegisterActivity registerActivity = this.activity;
        switch (this.action) {
            case 0:
                // Runs after the first step's fade-out; the second step is made transparent before
                // it becomes visible, so it fades in over 300 ms without a flash.
                registerActivity.firstStepLayout.setVisibility(8);
                registerActivity.secondStepLayout.setAlpha(0.0f);
                registerActivity.secondStepLayout.setVisibility(0);
                registerActivity.refreshForm();
                registerActivity.secondStepLayout.animate().alpha(1.0f).setDuration(300L).start();
                return;
            case 1:
                registerActivity.countryName = registerActivity.countryPicker.getSelectedCountryName();
                registerActivity.countryCode = registerActivity.countryPicker.getSelectedCountryNameCode();
                // Sets the flag that the first-step check in RegisterClickListener requires, then
                // syncs the phone code picker to the same country code.
                registerActivity.isCountrySelected = true;
                registerActivity.phoneCodePicker.setCountryForNameCode(registerActivity.countryCode);
                registerActivity.applyPhoneCountry();
                registerActivity.refreshForm();
                registerActivity.nextBtn.setEnabled(true);
                registerActivity.setCardActive(registerActivity.countryCard, true);
                registerActivity.countryPickerLayout.setVisibility(8);
                registerActivity.countryNameTv.setVisibility(0);
                registerActivity.selectedCountryLayout.setVisibility(0);
                return;
            default: {
                // Unlike action 1, this path neither sets isCountrySelected nor changes the
                // country layouts.
                registerActivity.countryName = registerActivity.phoneCodePicker.getSelectedCountryName();
                registerActivity.countryCode = registerActivity.phoneCodePicker.getSelectedCountryNameCode();
                registerActivity.applyPhoneCountry();
                registerActivity.refreshForm();
                registerActivity.nextBtn.setEnabled(true);
            }
        }
    }
}
