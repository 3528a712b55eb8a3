/*
 * Serves AddBalanceActivity in two roles. As the gateway adapter's selection callback, it opens
 * AddmoneyActivity with the current amount and currency plus the chosen gateway's details. As a
 * Volley error listener, it turns failures into user messages. An error body is parsed as JSON for
 * a top-level "message" and a nested "errors.session" string. A 401 shows both in the activity's
 * response dialog with an OK action tied to the loading indicator; other statuses only toast, and
 * failures with no HTTP reply toast Volley's own message.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.addmoney.AddmoneyActivity;
import com.brisavio.topup.model.MobileGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class AddBalanceGatewayListener implements MobileGatewayAdapter.OnGatewayOneMethod, ErrorListener {
    public final AddBalanceActivity addBalance;

    public AddBalanceGatewayListener(AddBalanceActivity activity) {
        super();
        this.addBalance = activity;
    }

    @Override // com.brisavio.topup.adapters.MobileGatewayAdapter.OnGatewayOneMethod
    public void onGatewaySelected(MobileGateway gateway) {
        AddBalanceActivity addBalanceActivity = this.addBalance;
        // Amount and currency come from the activity at selection time. Logo, name, id, number and
        // sending type come from the tapped gateway.
        addBalanceActivity.startActivity(new Intent(addBalanceActivity, AddmoneyActivity.class).putExtra("add_balance", addBalanceActivity.amount).putExtra("selected_currency", addBalanceActivity.currency).putExtra("logo", gateway.logo).putExtra("name", gateway.name).putExtra("id", gateway.id).putExtra("number", gateway.number).putExtra("sending_type", gateway.sendingType));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AddBalanceActivity addBalanceActivity = this.addBalance;
        NetworkResponse networkResponse = error.networkResponse;
        // Volley leaves networkResponse null when no HTTP reply arrived, for example on a timeout
        // or with no connectivity.
        if (networkResponse != null) {
            // These defaults survive if the body is not JSON. A JSONException is only logged, and
            // the status-based message is still shown.
            String string2 = "An error occurred.";
            String errorMessage = "";
            try {
                JSONObject errorResponse = new JSONObject(new String(networkResponse.data, StandardCharsets.UTF_8));
                // For example, the body {"message":"Unauthorized","errors":{"session":"Expired"}}
                // gives the title "Unauthorized" and the session text "Expired".
                string2 = errorResponse.optString("message", "An error occurred.");
                if (errorResponse.has("errors")) {
                    JSONObject errors = errorResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        errorMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@",e.getMessage());
            }
            // Only a 401 uses the dialog. If "errors.session" is absent, the dialog message and
            // the toast are both empty strings.
            if (networkResponse.statusCode == 401) {
                addBalanceActivity.responseMsg.show();
                addBalanceActivity.responseMsg.showTitleAndMessage(string2, errorMessage);
                addBalanceActivity.responseMsg.bindOkButton(addBalanceActivity, addBalanceActivity.loading);
                Toast.makeText(addBalanceActivity, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("@@@",errorMessage);
            } else {
                // The literal 0 here and at the network-error toast is Toast.LENGTH_SHORT.
                Toast.makeText(addBalanceActivity, "Error: " + string2, 0).show();
                Log.e("@@@","Error: " + string2);
            }
        } else {
            Toast.makeText(addBalanceActivity, "Network error: " + error.getMessage(), 0).show();

            Log.e("@@@","Network error: " + error.getMessage());
        }
    }
}
