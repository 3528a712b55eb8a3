/*
 * Serves the ManualAddMoney fragment both as the bank adapter's selection handler and as a Volley
 * error listener. A selection copies the account number to the clipboard through Helper, then
 * opens BankGatewayActivity. An error is parsed for a message and a session text, shown as a
 * dialog on 401 or as a toast otherwise, and then a DelayedDismissTask is posted.
 */
package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.model.BankGateway;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManualAddMoneyCallbacks implements Response.ErrorListener, BankGatewayAdapter.OnGatewayTwoMethod {
    public final ManualAddMoney manualAddMoney;

    public ManualAddMoneyCallbacks(ManualAddMoney money) {
        this.manualAddMoney = money;
    }

    @Override
    public void onGatewaySelected(BankGateway gatewayTwo) {
        ManualAddMoney manualAddMoney = this.manualAddMoney;
        // requireContext throws IllegalStateException if the fragment is not attached, so a tap
        // after detaching fails here before the activity starts.
        Helper.copyToClipboard(manualAddMoney.requireContext(), gatewayTwo.holderNumber);
        // Only the gateway's fields are passed here, fewer extras than the gateway list sends to
        // BankGatewayActivity.
        manualAddMoney.startActivity(new Intent(manualAddMoney.getContext(), BankGatewayActivity.class).putExtra("logo", gatewayTwo.logo).putExtra("name", gatewayTwo.name).putExtra("id", gatewayTwo.id).putExtra("ac_number", gatewayTwo.holderNumber).putExtra("ac_holder", gatewayTwo.holderName).putExtra("country", gatewayTwo.country).putExtra("branch", gatewayTwo.branch).putExtra("ibnNo", gatewayTwo.ibn));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The defaults stay in place when the body lacks the fields or is not JSON; the parse
        // failure is only logged.
        String errorMsg = "An error occurred.";
        String errorMsg2 = "";
        ManualAddMoney manualAddMoney = this.manualAddMoney;
        // With no networkResponse there is no body, so only the network-error toast and log run.
        if (error.networkResponse != null) {
            try {
                String str = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                JSONObject errorJson = new JSONObject(str);
                errorMsg = errorJson.optString("message", "An error occurred.");
                if (errorJson.has("errors")) {
                    JSONObject errors = errorJson.getJSONObject("errors");
                    if (errors.has("session")) {
                        errorMsg2 = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }
            // On 401 the dialog is bound to the host activity from getActivity() and to the
            // fragment's loader, and errorMsg2 is toasted and logged even when it is empty.
            if (error.networkResponse.statusCode == 401) {
                manualAddMoney.responseMsg.show();
                manualAddMoney.responseMsg.showTitleAndMessage(errorMsg, errorMsg2);
                manualAddMoney.responseMsg.bindOkButton(manualAddMoney.getActivity(), manualAddMoney.loader);
                Toast.makeText(manualAddMoney.getContext(), errorMsg2, Toast.LENGTH_SHORT).show();
                Log.e("@@@", errorMsg2);
            } else {
                Toast.makeText(manualAddMoney.getContext(), "Error: " + errorMsg, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + errorMsg);
            }
        } else {
            Toast.makeText(manualAddMoney.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
        // Runs on every path, 100 ms later, on the looper of the thread that built the Handler,
        // which is the thread delivering this callback.
        new Handler().postDelayed(new DelayedDismissTask(5, manualAddMoney), 100);
    }
}
