/*
 * Serves the bank list screen in two ways. When a bank gateway is picked, it opens
 * BankGatewayActivity with that gateway's account details. It also forwards the amount, currency
 * and promo extras that AllBanksActivity itself was started with. When one of the screen's Volley
 * requests fails, it reads the JSON error body for a message and a session error, and it shows a
 * dialog on HTTP 401 and a toast for any other result. In every case the loading dialog is closed
 * 100 ms later through DelayedDismissTask.
 */
package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.model.BankGateway;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

    public final class BankGatewayListener implements Response.ErrorListener, BankGatewayAdapter.OnGatewayTwoMethod {

        public final AllBanksActivity activity;

        public BankGatewayListener(AllBanksActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGatewaySelected(BankGateway item) {
            Intent intent = new Intent(activity, BankGatewayActivity.class);

            intent.putExtra("logo", item.logo);
            intent.putExtra("name", item.name);
            intent.putExtra("id", item.id);
            intent.putExtra("ac_number", item.holderNumber);
            intent.putExtra("ac_holder", item.holderName);
            intent.putExtra("country", item.country);
            intent.putExtra("branch", item.branch);
            intent.putExtra("ibnNo", item.ibn);
            intent.putExtra("add_balance", activity.addBalance);
            intent.putExtra("selected_currency", activity.selectedCurrency);
            // Unlike add_balance, show_balance is taken from the intent that started
            // AllBanksActivity rather than from a field.
            intent.putExtra("show_balance", activity.getIntent().getStringExtra("show_balance"));

            // Add promo code details
            intent.putExtra("promo_code", activity.getIntent().getStringExtra("promo_code"));
            intent.putExtra("bonus_type", activity.getIntent().getStringExtra("bonus_type"));
            // A missing bonus_value is forwarded as 0 and a missing min_amount as 0.0, so the next
            // screen always receives both extras.
            intent.putExtra("bonus_value", activity.getIntent().getIntExtra("bonus_value", 0));
            intent.putExtra("min_amount", activity.getIntent().getDoubleExtra("min_amount", 0));

            activity.startActivity(intent);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AllBanksActivity ctx = activity;
            // These defaults survive when the body is not JSON or has no message, so the user
            // always sees some text.
            String message = "An error occurred.";
            String session = "";
            // Volley leaves networkResponse null when no HTTP reply arrived, such as on a timeout
            // or with no connection.
            if (error.networkResponse != null) {
                try {
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(responseBody);
                    message = json.optString("message", "An error occurred.");
                    if (json.has("errors")) {
                        JSONObject errors = json.getJSONObject("errors");
                        if (errors.has("session")) {
                            session = errors.getString("session");
                        }
                    }
                } catch (JSONException e) {
                    // If parsing fails, the status-code check below still runs with the default
                    // message and an empty session.
                    e.printStackTrace();
                    Log.e("@@@",e.getMessage());
                }
                // For example, a 401 with {"message":"Expired","errors":{"session":"Login again"}}
                // shows a dialog titled "Expired" with "Login again", and it toasts "Login again".
                if (error.networkResponse.statusCode == 401){
                    ctx.responseMsg.show();
                    ctx.responseMsg.showTitleAndMessage(message, session);
                    ctx.responseMsg.bindOkButton(ctx, ctx.loading);
                    Toast.makeText(ctx, session, Toast.LENGTH_SHORT).show();
                    Log.e("@@@",session);
                }else {
                    Toast.makeText(ctx, "Error: " + message, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Error: " + message);
                }
            } else {
                Toast.makeText(ctx, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + error.getMessage());
            }

            // Action 4 makes the task cast its target to AllBanksActivity and dismiss its loading
            // dialog after a 100 ms delay on the current thread's looper.
            new Handler().postDelayed(new DelayedDismissTask(4,ctx),100);
        }
    }
