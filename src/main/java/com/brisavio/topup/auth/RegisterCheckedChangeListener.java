/*
 * Re-evaluates the register button whenever the bound compound button toggles; the new checked
 * state is not read here, only passed over.
 */
package com.brisavio.topup.auth;

import android.widget.CompoundButton;

public final class RegisterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterActivity activity;
    public RegisterCheckedChangeListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = RegisterActivity.DEFAULT_CODE;
        this.activity.updateRegisterButton();
    }
}
