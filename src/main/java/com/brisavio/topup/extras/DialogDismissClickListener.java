package com.brisavio.topup.extras;

import android.view.View;

// Purpose: Handles button click to either close the confirmation sheet and finish its activity, or dismiss the response dialog.
public final class DialogDismissClickListener implements View.OnClickListener {

  public final View.OnCreateContextMenuListener listener;
  public final int mode;

  /**
   * The listener's runtime type must match the mode. Mode 0 expects a
   * RegistrationConfirmationBottomSheet and any other mode a ResponseMsg, or the cast throws
   * ClassCastException.
   */
  public DialogDismissClickListener(View.OnCreateContextMenuListener l, int m) {
    mode=m;
    listener = l;
  }

  @Override
  public final void onClick(View v) {
    View.OnCreateContextMenuListener l=listener;

    switch(mode){

      case 0:
        RegistrationConfirmationBottomSheet sheet = (RegistrationConfirmationBottomSheet) l;
        sheet.dismiss();
        sheet.requireActivity().finish();

        break;

      default:

        int flag = ResponseMsg.DEFAULT_CODE;
        ResponseMsg d= (ResponseMsg) l;
        d.dismiss();
    }

  }

}
