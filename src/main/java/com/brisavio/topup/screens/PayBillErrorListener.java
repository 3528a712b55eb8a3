/*
 * Handles Volley errors for the PayBill screen. Mode 1 reads the server's error body to choose
 * between a session dialog and a toast, and any other mode only toasts the error message. Every
 * path ends by posting a DialogDismisser 100 ms later to close PayBill's loading dialog.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.PayBillAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class PayBillErrorListener implements PayBillAdapter.OnPayBillClick, ErrorListener {
   private final int mode;
   private final PayBill bill;

   public PayBillErrorListener(PayBill payBill, int mode) {
      super();
      this.mode = mode;
      this.bill = payBill;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      PayBill payBill = this.bill;
      switch(this.mode) {
      case 1:
         String session = "";
         Log.e("@@@", "" + error.toString());
         NetworkResponse response = error.networkResponse;
         // A null networkResponse means there was no HTTP reply, such as a timeout or no
         // connection, and falls through to the network toast.
         if (response != null) {
            String message = "An error occurred.";

            try {
               // Example: a non-JSON body throws JSONException, so message stays "An error
               // occurred." and session stays empty.
               String body = new String(response.data, StandardCharsets.UTF_8);
               JSONObject json = new JSONObject(body);
               message = json.optString("message", "An error occurred.");
               if (json.has("errors")) {
                  JSONObject errors = json.getJSONObject("errors");
                  if (errors.has("session")) {
                     session = errors.getString("session");
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // Only a 401 opens responseMsg, passing it message and session and binding its OK
            // button to PayBill and its loading dialog. The session toast is empty when
            // errors.session is absent.
            if (response.statusCode == 401) {
               payBill.responseMsg.show();
               payBill.responseMsg.showTitleAndMessage(message, session);
               payBill.responseMsg.bindOkButton(payBill, payBill.loading);
               Toast.makeText(payBill, session, Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(payBill, "Error: " + message, Toast.LENGTH_SHORT).show();
            }
         } else {
            Toast.makeText(payBill, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
         }

         (new Handler()).postDelayed(new DialogDismisser(payBill, 1), 100L);
         break;
      default:
         Toast.makeText(payBill, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
         (new Handler()).postDelayed(new DialogDismisser(payBill, 0), 100L);
      }

   }
}
