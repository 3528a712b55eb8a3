/*
 * Handles clicks on the two-step registration screen, choosing behaviour by an action code fixed
 * at construction. Code 0 opens the birth-date picker, 1 closes the screen, 2 and 3 reveal and
 * open the country picker, 4 checks the first step and fades to the second through
 * RegisterRunnable. Any other code checks the second step and, when all checks pass, hands the
 * collected details to UserVerifyActivity. All state is read from and written to the shared
 * RegisterActivity.
 */
package com.brisavio.topup.auth;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ids.StringRes;
import helpers.AppUtils;

import com.brisavio.topup.extras.Helper;

import java.util.Calendar;
import java.util.Locale;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;
    public RegisterClickListener(RegisterActivity registerActivity, int i) {
        this.action = i;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = RegisterActivity.DEFAULT_CODE;
                RegisterActivity owner = registerActivity;
                owner.getClass();
                Calendar instance = Calendar.getInstance(Locale.getDefault());
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on today's date; the month stays zero-based, as DatePickerDialog expects.
                int year = instance.get(1);
                int month = instance.get(2);
                DatePickerDialog datePickerDialog = new DatePickerDialog(owner, new DateSetListener(owner), year, month, instance.get(5));
                datePickerDialog.show();
                break;
            case 1:
                int code = RegisterActivity.DEFAULT_CODE;
                registerActivity.finish();
                break;
            case 2:
                // Visibility 8 is GONE and 0 is VISIBLE: the chosen-country display is hidden and
                // the picker layout shown, then the picker is opened with performClick.
                registerActivity.countryNameTv.setVisibility(8);
                registerActivity.selectedCountryLayout.setVisibility(8);
                registerActivity.countryPickerLayout.setVisibility(0);
                registerActivity.countryPicker.performClick();
                registerActivity.setCardActive(registerActivity.countryCard, true);
                break;
            case 3:
                // Unlike code 2, the layouts are swapped only when the picker is not already
                // visible, so a repeat tap just reopens it.
                if (registerActivity.countryPickerLayout.getVisibility() != 0) {
                    registerActivity.countryNameTv.setVisibility(8);
                    registerActivity.selectedCountryLayout.setVisibility(8);
                    registerActivity.countryPickerLayout.setVisibility(0);
                }
                registerActivity.countryPicker.performClick();
                registerActivity.setCardActive(registerActivity.countryCard, true);
                break;
            case 4:
                String firstName = AppUtils.textOf(registerActivity.firstNameEt);
                String lastName = AppUtils.textOf(registerActivity.lastNameEt);
                String string = registerActivity.getString(StringRes.select_country);
                TextView textView;
                // A country counts as chosen only if the flag is set, the code is non-empty, the
                // label view exists and its text differs from the localized placeholder; otherwise
                // control falls through to the toast below.
                if (registerActivity.isCountrySelected && !TextUtils.isEmpty(registerActivity.countryCode) && (textView = registerActivity.countryNameTv) != null && !TextUtils.equals(textView.getText(), string)) {
                    // Names are checked in order and only the first empty one is flagged and
                    // focused; return skips the country toast.
                    if (firstName.isEmpty()) {
                        registerActivity.firstNameEt.setError("Enter first name");
                        registerActivity.firstNameEt.requestFocus();
                        return;
                    } else if (lastName.isEmpty()) {
                        registerActivity.lastNameEt.requestFocus();
                        registerActivity.lastNameEt.setError("Enter last name");
                        return;
                    } else {
                        Helper.hideKeyboard(registerActivity);
                        // Fades the first step out over 300 ms; RegisterRunnable action 0 runs at
                        // the end to hide it and fade the second step in.
                        registerActivity.firstStepLayout.animate().alpha(0.0f).setDuration(300L).withEndAction(new RegisterRunnable(registerActivity, 0)).start();
                        break;
                    }
                }
                Toast.makeText(registerActivity, "Select your country", 0).show();
                break;
            // Final submit: checks run in a fixed order and only the first failure is reported, so
            // the user fixes one field at a time.
            default:
                String givenName = AppUtils.textOf(registerActivity.firstNameEt);
                String surname = AppUtils.textOf(registerActivity.lastNameEt);
                String phone = AppUtils.textOf(registerActivity.phoneEt);
                String email = AppUtils.textOf(registerActivity.emailEt);
                String password = registerActivity.passwordEt.getText().toString();
                String confirmPassword = registerActivity.confirmPasswordEt.getText().toString();
                if (phone.isEmpty()) {
                    registerActivity.phoneEt.setError("Enter phone number");
                    registerActivity.phoneEt.requestFocus();
                } else if (!registerActivity.phoneCodePicker.isValidFullNumber()) {
                    registerActivity.phoneEt.setError("Enter correct phone number");
                    registerActivity.phoneEt.requestFocus();
                } else if (email.isEmpty()) {
                    registerActivity.emailEt.setError("Enter email");
                    registerActivity.emailEt.requestFocus();
                } else if (password.length() < 6) {
                    registerActivity.passwordEt.setError("Minimum password is 6 digits");
                    registerActivity.passwordEt.requestFocus();
                } else if (!confirmPassword.equals(password)) {
                    registerActivity.confirmPasswordEt.setError("Confirm password is not matched");
                    registerActivity.confirmPasswordEt.requestFocus();
                } else if (TextUtils.isEmpty(registerActivity.dateOfBirth)) {
                    Toast.makeText(registerActivity, "Select date of birth", 0).show();
                    registerActivity.setCardActive(registerActivity.dobCard, true);
                } else if (!registerActivity.termsCheckBox.isChecked()) {
                    Toast.makeText(registerActivity, "Accept terms and privacy policy", 0).show();
                } else if (registerActivity.emailValid && registerActivity.phoneValid) {
                    registerActivity.email = email;
                    registerActivity.password = confirmPassword;
                    Helper.hideKeyboard(registerActivity);
                    Intent intent = new Intent(registerActivity, UserVerifyActivity.class);
                    // The name extra joins first and last name with one space, e.g. "Ana" and
                    // "Lee" become "Ana Lee"; type is always "user" and activity is "register".
                    intent.putExtra("name", givenName + " " + surname);
                    intent.putExtra("country", registerActivity.countryName);
                    intent.putExtra("email", registerActivity.email);
                    intent.putExtra("password", registerActivity.password);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "user");
                    intent.putExtra("activity", "register");
                    intent.putExtra("dob", registerActivity.dateOfBirth);
                    registerActivity.startActivity(intent);
                    // Finishing drops the form from the back stack, so Back from verification does
                    // not return to it.
                    registerActivity.finish();
                } else {
                    Toast.makeText(registerActivity, "Email or phone already exists", 0).show();
                }
                break;
        }
    }
}
