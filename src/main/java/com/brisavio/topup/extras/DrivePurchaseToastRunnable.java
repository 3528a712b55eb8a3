/*
 * Shows a short toast with the stored message on the DrivePurchase fragment's context when run.
 * Mode 0 first dismisses the fragment's loading dialog, and other modes leave that dialog as it
 * is.
 */
package com.brisavio.topup.extras;

import android.widget.Toast;

// Purpose: Shows a Toast message; mode 0 also dismisses the loading dialog first.
public final class DrivePurchaseToastRunnable implements Runnable {
  public final DrivePurchase purchase;
  public final String message;
  public final int mode;

  public DrivePurchaseToastRunnable(DrivePurchase p, String m, int md) {
    mode = md;
    purchase = p;
    message = m;
  }

  @Override
  public final void run() {
    String msg = message;
    DrivePurchase fragment = purchase;

    switch (mode) {

      case 0:

        // Dismissed before the toast so the spinner does not cover the result.
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();

        break;

      default:

        int df = DrivePurchase.DEFAULT_CODE;
        Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();

        break;
    }
  }
}
