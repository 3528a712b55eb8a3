/*
 * Serves the AddMoney fragment's list of mobile gateways. Picking a gateway copies its number to
 * the clipboard and opens AddmoneyActivity with that gateway's logo, name, id, number and sending
 * type. A failed Volley request has its JSON error body read for a message and a session error,
 * with a dialog on HTTP 401 and a toast for any other failure. The fragment's loading dialog is
 * then closed 100 ms later through DelayedDismissTask action 3.
 */
package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.extras.Helper;
import com.brisavio.topup.model.MobileGateway;

import helpers.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

    public final class MobileGatewayListener implements Response.ErrorListener, MobileGatewayAdapter.OnGatewayOneMethod {

        public final AddMoney addMoney;

        public MobileGatewayListener(AddMoney addMoney) {
            this.addMoney = addMoney;
        }

        @Override
        public void onGatewaySelected(MobileGateway item) {
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // so the copy needs a live fragment.
            Helper.copyToClipboard(addMoney.requireContext(), item.number);
            Intent intent = new Intent(addMoney.getContext(), AddmoneyActivity.class);
            intent.putExtra("logo", item.logo);
            intent.putExtra("name", item.name);
            intent.putExtra("id", item.id);
            intent.putExtra("number", item.number);
            intent.putExtra("sending_type", item.sendingType);
            addMoney.startActivity(intent);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AddMoney ctx = this.addMoney;
            String message = "An error occurred.";
            String session = "";
            // A null networkResponse means no HTTP reply came back, so only the Volley error text
            // can be shown.
            if (error.networkResponse != null) {
                try {
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(responseBody);
                    // optString keeps the default text when the body has no message key.
                    message = json.optString("message", "An error occurred.");
                    if (json.has("errors")) {
                        JSONObject errors = json.getJSONObject("errors");
                        if (errors.has("session")) {
                            session = errors.getString("session");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed keeps the default message and an empty session,
                    // and the status check still runs.
                    Log.e("@@@", e.getMessage());
                }
                if (error.networkResponse.statusCode == 401){
                    ctx.responseMsg.show();
                    ctx.responseMsg.showTitleAndMessage(message, session);
                    // The dialog's OK button is bound to the fragment's host activity, because
                    // AddMoney is a fragment and not an activity.
                    ctx.responseMsg.bindOkButton(ctx.getActivity(), ctx.loading);
                    Toast.makeText(ctx.getContext(), session, Toast.LENGTH_SHORT).show();
                    Log.e("@@@",session);
                }else {
                    // The logged text is built inline on its own, apart from this toast text.
                    String fullMessage = AppUtils.concat("Error: ",message);

                    Toast.makeText(ctx.getContext(), fullMessage, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Error: " + message);
                }
            } else {
                Toast.makeText(ctx.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + error.getMessage());
            }

            // Action 3 casts the target back to AddMoney and dismisses its loading dialog.
            new Handler().postDelayed(new DelayedDismissTask(3,ctx),100);

        }
    }
