/*
 * Reports a failed DrivePurchase network call with a short toast. Mode 0 puts the Volley error
 * message in the text. Any other mode, which is the one the purchase click handler uses, first
 * dismisses the fragment's loading dialog and logs the full error.
 */
package com.brisavio.topup.extras;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Purpose: Handles network errors during DrivePurchase API call.
public final class DrivePurchaseErrorHandler implements Response.ErrorListener {
  public final DrivePurchase purchase;
  public final int mode;

  public DrivePurchaseErrorHandler(DrivePurchase p, int m) {
    mode = m;
    purchase = p;
  }

  @Override
  public final void onErrorResponse(VolleyError response) {
    DrivePurchase fragment = purchase;

    switch (mode) {

      case 0:
        int df = DrivePurchase.DEFAULT_CODE;
        String msg = "Network error: " + response.getMessage();
        Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        break;

      default:

        // The click handler shows this dialog before it queues the request, so without this
        // dismissal the spinner would stay up after a failure.
        fragment.loadingDialog.dismiss();
        Log.e("@@@", "Error2: " + response.toString());
        Toast.makeText(fragment.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();

        break;
    }
  }
}
