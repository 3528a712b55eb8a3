/*
 * Receives the date picked in the registration date picker, stores it on the activity, shows it
 * and re-evaluates the register button.
 */
package com.brisavio.topup.auth;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
  public final RegisterActivity activity;

  public DateSetListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    int i = RegisterActivity.DEFAULT_CODE;
    RegisterActivity activity = this.activity;

    activity.getClass();
    // The picker's month is zero-based, hence month + 1; e.g. 5 March 2001 arrives as (2001, 2, 5)
    // and is stored as "05 / 03 / 2001".
    activity.dateOfBirth = String.format(Locale.getDefault(), "%02d / %02d / %04d", day, (month + 1), year);
    activity.dobTv.setText(activity.dateOfBirth);

    activity.setCardActive(activity.dobCard, true);
    activity.updateRegisterButton();
  }
}
