/*
 * Handles two callbacks for the bank list screen. A tap on a bank opens BankTransfer with that
 * bank's name and logo. A failed Volley request becomes a message for the user: when a response
 * body exists, its JSON message and errors.session fields are read, a 401 shows them in the
 * activity's responseMsg dialog, and any other status shows them as a toast. Every error path then
 * schedules the loading dialog's dismissal 100 ms later.
 */
package com.brisavio.topup.screens;

import android.content.Context;
import android.content.Intent;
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

public final class AllBanksListener implements Response.ErrorListener, BankAdapter.OnBankClick {
    public final AllBanksActivity activity;

    public AllBanksListener(AllBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankClick(Bank bank) {
        int _c = AllBanksActivity.DEFAULT_STATE;
        Context context = this.activity;
        // Whatever reads this intent must use the keys sName and sIcon, because the bank's name
        // and logo travel only under those names.
        context.startActivity(new Intent(context, BankTransfer.class).putExtra("sName", bank.name).putExtra("sIcon", bank.logo));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int _c = AllBanksActivity.DEFAULT_STATE;
        AllBanksActivity allBanksActivity = this.activity;
        allBanksActivity.getClass();
        NetworkResponse response = error.networkResponse;
        if(response != null) {
            String errorMessage = "An error occurred.";
            String session = "";
            try {
                // The body is decoded as UTF-8 and parsed. If it is not JSON, or errors is not an
                // object, the JSONException is logged and the defaults stay: the generic message
                // and an empty session.
                String jsonError = new String(response.data, StandardCharsets.UTF_8);
                JSONObject errorMsg = new JSONObject(jsonError);
                // optString falls back to the same generic text when the key is absent, so a JSON
                // body without message still gives a readable toast.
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
            // For a 401 the dialog is shown before its title and message are filled, and OK is
            // bound to the activity and its loading dialog. The toast repeats the session text
            // even when it is empty.
            if(response.statusCode == 401) {
                allBanksActivity.responseMsg.show();
                allBanksActivity.responseMsg.showTitleAndMessage(errorMessage, session);
                allBanksActivity.responseMsg.bindOkButton(allBanksActivity, allBanksActivity.loading);
                Toast.makeText(allBanksActivity, session, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(allBanksActivity, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no response there is no status or body to read. A null error message is printed
            // as the word null by string concatenation.
            Toast.makeText(allBanksActivity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Type 10 makes DismissDialogRunnable cast the target to AllBanksActivity. The no-argument
        // Handler binds to the current thread's Looper, so the dismissal runs on this thread 100
        // ms after the message appears.
        new Handler().postDelayed(new DismissDialogRunnable(10, allBanksActivity), 100L);
    }
}
