/*
 * Handles focus for one registration text field and its card: the card is active while the field
 * has focus or holds text, and when focus leaves an empty field, the configured error message is
 * shown on it.
 */
package com.brisavio.topup.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.card.MaterialCardView;

public final class FieldFocusListener implements View.OnFocusChangeListener {
  public final RegisterActivity activity;
  public final MaterialCardView cardView;
  public final EditText editText;
  /**
   * Shown when focus leaves the field empty; a null or empty message turns that check off, so only
   * the card styling is applied.
   */
  public final String errorMessage;

  public FieldFocusListener(
    RegisterActivity activity, MaterialCardView cardView, EditText editText, String errorMessage
  ) {
    this.activity = activity;
    this.cardView = cardView;
    this.editText = editText;
    this.errorMessage = errorMessage;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    int i = RegisterActivity.DEFAULT_CODE;
    RegisterActivity activity = this.activity;
    EditText editText = this.editText;

    boolean isNonEmpty;
    if (hasFocus) {
      isNonEmpty = true;
    } else {
      isNonEmpty = !TextUtils.isEmpty(editText.getText());
    }

    activity.setCardActive(this.cardView, isNonEmpty);

    if (!hasFocus) {
      String errorMessage = this.errorMessage;
      if (!TextUtils.isEmpty(errorMessage) && TextUtils.isEmpty(editText.getText())) {
        editText.setError(errorMessage);
      }
    }
  }
}
