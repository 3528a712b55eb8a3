/*
 * Validates the drive purchase form and sends it as a Volley request, or closes the dialog,
 * depending on the mode fixed at construction. Mode 0 reads the number and PIN fields of the
 * DrivePurchase fragment and stops with a field error on the first bad one. Otherwise it shows the
 * fragment's loading dialog and queues a DrivePurchaseRequest to the fragment's drivePurchaseValue
 * endpoint. Success goes to a ResponseHandler that is given the PIN field, and failure goes to a
 * mode 1 DrivePurchaseErrorHandler. Any other mode just dismisses the dialog.
 */
package com.brisavio.topup.extras;

import app.countrypicker.ResponseHandler;

import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

// Purpose: Handles click events on purchase and close buttons, executing the DrivePurchase API request or dismissing the dialog.
public final class DrivePurchaseClickHandler implements View.OnClickListener {
  public final DrivePurchase purchase;
  public final int mode;

  public DrivePurchaseClickHandler(DrivePurchase p, int m) {
    mode = m;
    purchase = p;
  }

  @Override
  public final void onClick(View view) {

    switch (mode) {

      case 0:
        DrivePurchase fragment = purchase;
        String number = fragment.numberInput.getText().toString();
        String pin = fragment.pinInput.getText().toString();

        // The number must be exactly 11 characters, so "0171234567" (10 characters) stops here and
        // no request is sent.
        if (number.length() != 11) {
          fragment.numberInput.setError("অফার এর নাম্বার দিন");
          fragment.numberInput.requestFocus();
          break;
        }

        // The PIN is checked only after the number passes, so at most one field shows an error per
        // click.
        if (pin.length() != 6) {
          fragment.pinInput.setError("৬ ডিজিট এর পিন দিন");
          fragment.pinInput.requestFocus();
          break;
        }
        fragment.loadingDialog.show();
        EditText editText = fragment.pinInput;

        // package_id and amount are always sent as zero; only number and pin come from the form.
        JSONObject body = new JSONObject();
        try {
          body.put("package_id", 0);
          body.put("number", number);
          body.put("amount", 0.0);
          body.put("pin", pin);
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }

        String endpoint = fragment.drivePurchaseValue;
        ResponseHandler ln = new ResponseHandler(fragment, editText, 10);
        DrivePurchaseErrorHandler er = new DrivePurchaseErrorHandler(fragment, 1);
        DrivePurchaseRequest request = new DrivePurchaseRequest(fragment, endpoint, body, ln, er);
        // A new request queue is created on every click that passes validation.
        Volley.newRequestQueue(fragment.getContext()).add(request);

        break;

      default:

        int df = DrivePurchase.DEFAULT_CODE;
        purchase.dismiss();

        break;
    }
  }
}
