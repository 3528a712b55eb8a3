package com.brisavio.topup.extras;

import android.widget.Button;
import android.widget.CompoundButton;

// Purpose: Keeps the button enabled only while the compound button is checked.

public final class ButtonEnableListener implements CompoundButton.OnCheckedChangeListener {
  public final Button button;

  public ButtonEnableListener(Button b) {
    button = b;
  }

  /**
   * Unchecking disables the button again, so it follows the checked state both ways.
   */
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    button.setEnabled(isChecked);
  }
}
