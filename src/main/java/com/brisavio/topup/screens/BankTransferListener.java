/*
 * Serves the bank transfer screen as both a bank picker callback and a Volley error handler. A
 * bank tap only records the bank's name in the screen's accountInfo, which
 * BankTransferClickListener later sends as bank_name. On error, mode 0 parses a JSON error body
 * for message and errors.session, showing a 401 in the responseMsg dialog and any other status as
 * a toast. Every other mode shows only a network toast. Both paths close the loading dialog 100 ms
 * later through DismissProgressRunnable.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.widget.Toast;

import com.brisavio.topup.adapters.BankAdapter;
import com.brisavio.topup.model.Bank;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BankTransferListener implements Response.ErrorListener, BankAdapter.OnBankClick {
    public final int mode;
    public final BankTransfer transfer;

    public BankTransferListener(BankTransfer transfer, int mode) {
        this.mode = mode;
        this.transfer = transfer;
    }

    @Override
    public void onBankClick(Bank bank) {
        int _c = BankTransfer.DEFAULT_CODE;
        BankTransfer bankTransfer = this.transfer;
        bankTransfer.getClass();
        // Nothing else changes on a tap, so the choice takes effect only when the form is
        // submitted.
        bankTransfer.accountInfo = bank.name;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BankTransfer bankTransfer = this.transfer;
        switch(this.mode) {
            case 0: {
                int _c = BankTransfer.DEFAULT_CODE;
                bankTransfer.getClass();
                NetworkResponse response = error.networkResponse;
                if(response != null) {
                    String errorMessage = "An error occurred.";
                    String session = "";
                    try {
                        // A body that is not JSON, or an errors value that is not an object,
                        // throws JSONException. The exception is logged and the default message
                        // and empty session are kept.
                        String jsonError = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject errorMsg = new JSONObject(jsonError);
                        errorMessage = errorMsg.optString("message", "An error occurred.");
                        if(errorMsg.has("errors")) {
                            JSONObject errors = errorMsg.getJSONObject("errors");
                            if(errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch(JSONException ej) {
                        ej.printStackTrace();
                    }
                    // A 401 opens the response dialog with OK bound to the screen and its loading
                    // dialog. The session text is also toasted, even when it is empty.
                    if(response.statusCode == 401) {
                        bankTransfer.responseMsg.show();
                        bankTransfer.responseMsg.showTitleAndMessage(errorMessage, session);
                        bankTransfer.responseMsg.bindOkButton(bankTransfer, bankTransfer.loading);
                        Toast.makeText(bankTransfer, session, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(bankTransfer, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no response there is no status or body, so only the Volley error's own
                    // message is shown.
                    Toast.makeText(bankTransfer, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The Handler is bound to the current thread, so the dismissal runs there 100 ms
                // after the message is shown.
                new Handler().postDelayed(new DismissProgressRunnable(bankTransfer, 0), 100L);
                return;
            }
            default: {
                int _c = BankTransfer.DEFAULT_CODE;
                bankTransfer.getClass();
                // Mode 2, which BankTransferClickListener uses for the transfer request, ends up
                // here. This path does not read the response body; it shows only the Volley
                // message.
                Toast.makeText(bankTransfer, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new DismissProgressRunnable(bankTransfer, 1), 100L);
                return;
            }
        }
    }
}
