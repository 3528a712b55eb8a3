/*
 * Key listener for the digit boxes of a code-entry screen. It lets backspace on an empty box hand
 * focus to the box it was paired with.
 */
package com.brisavio.topup.auth;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener {
    /**
     * This value only decides which activity's constant is read, because both branches of onKey
     * apply the same test.
     */
    public final int action;
    public final EditText currentField;
    public final EditText nextField;

    public BackspaceFocusListener(EditText currentField, EditText nextField, int action) {
        this.action = action;
        this.currentField = currentField;
        this.nextField = nextField;
    }

    // Backspace pressed on an empty field moves focus to nextField.
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (this.action != 0) {
            int requestCode = VerifyActivity.DEFAULT_CODE;
            // Key code 67 is KeyEvent.KEYCODE_DEL and action 0 is ACTION_DOWN, so only the press
            // is handled and the release is not. Returning true consumes the key, so the empty box
            // sees no delete. A null nextField leaves the key to default handling.
            if (keyCode == 67 && event.getAction() == 0 && this.currentField.getText().toString().isEmpty() && this.nextField != null) {
                this.nextField.requestFocus();
                return true;
            }
            return false;
        } else {
            int requestCode2 = UserVerifyActivity.DEFAULT_CODE;
            if (keyCode == 67 && event.getAction() == 0 && this.currentField.getText().toString().isEmpty() && this.nextField != null) {
                this.nextField.requestFocus();
                return true;
            }
            return false;
        }
    }
}
