/*
 * Reacts to focus changes on the confirm-password field: its card is highlighted while it is
 * focused or filled, and when focus leaves, an empty entry or one that differs from the password
 * field is flagged.
 */
package com.brisavio.topup.auth;

import android.text.TextUtils;
import android.view.View;

public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    public final RegisterActivity activity;
    public ConfirmPasswordFocusListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RegisterActivity registerActivity = this.activity;
        // After focus leaves, the card stays active only if text remains, so an emptied field
        // returns to the inactive look.
        registerActivity.setCardActive(registerActivity.confirmPasswordCard, hasFocus || !TextUtils.isEmpty(registerActivity.confirmPasswordEt.getText()));
        if (!hasFocus) {
            if (TextUtils.isEmpty(registerActivity.confirmPasswordEt.getText())) {
                registerActivity.confirmPasswordEt.setError("Confirm password");
            } else if (!registerActivity.confirmPasswordEt.getText().toString().equals(registerActivity.passwordEt.getText().toString())) {
                registerActivity.confirmPasswordEt.setError("Confirm password is not matched");
            }
        }
    }
}
