/*
 * Turns Volley replies for the bank and mobile gateway lists into model objects in the activity's
 * bankItems or mobileItems, then refreshes the matching adapter and the empty state. Failed
 * requests are read for a "message" and an errors.session text, and a 401 opens the activity's
 * responseMsg dialog. The adapters' selection callbacks open the detail screen with the gateway's
 * fields plus the activity's balance, currency and the promo, bonus and minimum extras copied from
 * the activity's own launch intent. Every instance works on the one activity's lists, adapters,
 * loader and dialog.
 */
package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brisavio.topup.adapters.BankGatewayAdapter;
import com.brisavio.topup.adapters.MobileGatewayAdapter;
import com.brisavio.topup.model.BankGateway;
import com.brisavio.topup.model.MobileGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks for both gateway lists; kind picks the branch. In onResponse, 0 fills the bank list
 * and others the mobile list. In onErrorResponse, 1 takes the first branch and any other value
 * takes the second.
 */
public final class GatewayListCallbacks implements Response.Listener, Response.ErrorListener, MobileGatewayAdapter.OnGatewayOneMethod, BankGatewayAdapter.OnGatewayTwoMethod {
    /**
     * Set once in the constructor and read by both Volley callbacks, so the same instance must be
     * built with the kind that matches the request it is attached to.
     */
    public final int kind;
    public final GatewayListActivity gatewayListActivity;

    public GatewayListCallbacks(GatewayListActivity activity, int kind) {
        this.kind = kind;
        this.gatewayListActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // These defaults survive when the body has no "message", is not JSON or has no
        // errors.session, so errorMsg2 stays empty in those cases.
        String errorMsg = "An error occurred.";
        String errorMsg2 = "";
        GatewayListActivity gatewayListActivity;
        switch (this.kind) {
            case 1:
                gatewayListActivity = this.gatewayListActivity;
                // The loader is dismissed before any dialog or toast, and on every outcome of this
                // branch.
                gatewayListActivity.loader.dismiss();
                // With no networkResponse there is no body to read, so only the toast built from
                // error.getMessage() is shown.
                if (error.networkResponse != null) {
                    try {
                        // Volley keeps the raw body bytes; they are decoded as UTF-8 before
                        // parsing. For example, a 401 with
                        // {"message":"Expired","errors":{"session":"Log in again"}} gives the
                        // dialog title "Expired", the message "Log in again" and a toast "Log in
                        // again".
                        String str = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject errorJson = new JSONObject(str);
                        errorMsg = errorJson.optString("message", "An error occurred.");
                        if (errorJson.has("errors")) {
                            // getJSONObject throws if "errors" is not an object; the catch keeps
                            // any message already read.
                            JSONObject errors = errorJson.getJSONObject("errors");
                            if (errors.has("session")) {
                                errorMsg2 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("GatewayList", "Bank error parse: " + e.getMessage(), e);
                    }
                    // On 401 the dialog's OK button is bound to this activity and its loader; the
                    // toast shows errorMsg2, which can be empty.
                    if (error.networkResponse.statusCode == 401) {
                        gatewayListActivity.responseMsg.show();
                        gatewayListActivity.responseMsg.showTitleAndMessage(errorMsg, errorMsg2);
                        gatewayListActivity.responseMsg.bindOkButton(gatewayListActivity, gatewayListActivity.loader);
                        gatewayListActivity.showToast(errorMsg2);
                    } else {
                        // Any other status gets the prefixed message, e.g. a 500 with
                        // "message":"Server busy" shows "Error: Server busy".
                        gatewayListActivity.showToast("Error: " + errorMsg);
                    }
                } else {
                    gatewayListActivity.showToast("Network error: " + error.getMessage());
                }
                // The empty state is shown on every error path whatever the status, while
                // bankItems is left as it was.
                gatewayListActivity.showEmptyState(true);
                return;
            default:
                int i = GatewayListActivity.DEFAULT_VALUE;
                // Same body parsing and 401 handling as the first branch, used for the mobile list
                // and logged under its own tag.
                gatewayListActivity = this.gatewayListActivity;
                if (error.networkResponse != null) {
                    try {
                        String str2 = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject errorJson2 = new JSONObject(str2);
                        errorMsg = errorJson2.optString("message", "An error occurred.");
                        if (errorJson2.has("errors")) {
                            JSONObject errors2 = errorJson2.getJSONObject("errors");
                            if (errors2.has("session")) {
                                errorMsg2 = errors2.getString("session");
                            }
                        }
                    } catch (JSONException e2) {
                        Log.e("GatewayList", "Mobile error parse: " + e2.getMessage(), e2);
                    }
                    if (error.networkResponse.statusCode == 401) {
                        gatewayListActivity.responseMsg.show();
                        gatewayListActivity.responseMsg.showTitleAndMessage(errorMsg, errorMsg2);
                        gatewayListActivity.responseMsg.bindOkButton(gatewayListActivity, gatewayListActivity.loader);
                        gatewayListActivity.showToast(errorMsg2);
                    } else {
                        gatewayListActivity.showToast("Error: " + errorMsg);
                    }
                } else {
                    gatewayListActivity.showToast("Network error: " + error.getMessage());
                }
                gatewayListActivity.showEmptyState(true);
                return;
        }
    }

    @Override
    public void onResponse(Object response) {
        // A single loop index, starting at 0, is used by whichever branch runs.
        int i = 0;
        GatewayListActivity gatewayListActivity;
        JSONObject jsonObject;
        JSONArray data;
        JSONObject itemObject;
        BankGateway bankGateway;
        MobileGateway gateway;
        switch (this.kind) {
            case 0:
                int i2 = GatewayListActivity.DEFAULT_VALUE;
                gatewayListActivity = this.gatewayListActivity;
                // The request is expected to deliver a JSONObject; this cast sits outside the try,
                // so a ClassCastException is not caught here.
                jsonObject = (JSONObject) response;
                try {
                    // getBoolean throws when "status" is missing or not a boolean, which ends in
                    // the catch and the empty state. A true status without "data" shows the empty
                    // state and leaves the old list in place.
                    if (jsonObject.getBoolean("status") && jsonObject.has("data")) {
                        // The old list is cleared before parsing. If an item throws part way
                        // through, the items added so far stay in bankItems without a notify, and
                        // the empty state is shown.
                        gatewayListActivity.bankItems.clear();
                        data = jsonObject.getJSONArray("data");
                        while (i < data.length()) {
                            // Every key read below is required, because getInt and getString throw
                            // when a key is absent. getString also turns a non-string value into
                            // text, so "holder_number": 12345 becomes "12345".
                            itemObject = data.getJSONObject(i);
                            bankGateway = new BankGateway();
                            bankGateway.id = itemObject.getInt("id");
                            bankGateway.name = itemObject.getString("name");
                            bankGateway.holderName = itemObject.getString("holder_name");
                            bankGateway.holderNumber = itemObject.getString("holder_number");
                            bankGateway.ibn = itemObject.getString("ibn");
                            bankGateway.branch = itemObject.getString("branch");
                            bankGateway.country = itemObject.getString("country");
                            bankGateway.logo = itemObject.getString("logo");
                            gatewayListActivity.bankItems.add(bankGateway);
                            i++;
                        }
                        // The adapter is notified once after the whole array is read. An empty
                        // array gives an empty list and shows the empty state.
                        gatewayListActivity.bankAdapter.notifyDataSetChanged();
                        gatewayListActivity.showEmptyState(gatewayListActivity.bankItems.isEmpty());
                    } else {
                        gatewayListActivity.showEmptyState(true);
                    }
                } catch (JSONException e) {
                    gatewayListActivity.showEmptyState(true);
                    Log.e("GatewayList", "Bank parse error: " + e.getMessage(), e);
                }
                // Placed after the try/catch, so the loader closes on success, on a false status
                // and on a parse failure alike.
                gatewayListActivity.loader.dismiss();
                return;
            default:
                int i3 = GatewayListActivity.DEFAULT_VALUE;
                gatewayListActivity = this.gatewayListActivity;
                jsonObject = (JSONObject) response;
                try {
                    if (jsonObject.getBoolean("status") && jsonObject.has("data")) {
                        // The mobile list is rebuilt the same way, from the required keys id,
                        // name, number, sending_type and logo.
                        gatewayListActivity.mobileItems.clear();
                        data = jsonObject.getJSONArray("data");
                        while (i < data.length()) {
                            itemObject = data.getJSONObject(i);
                            gateway = new MobileGateway();
                            gateway.id = itemObject.getInt("id");
                            gateway.name = itemObject.getString("name");
                            gateway.number = itemObject.getString("number");
                            gateway.sendingType = itemObject.getString("sending_type");
                            gateway.logo = itemObject.getString("logo");
                            gatewayListActivity.mobileItems.add(gateway);
                            i++;
                        }
                        gatewayListActivity.mobileAdapter.notifyDataSetChanged();
                        gatewayListActivity.showEmptyState(gatewayListActivity.mobileItems.isEmpty());
                    } else {
                        gatewayListActivity.showEmptyState(true);
                    }
                } catch (JSONException e2) {
                    // A bad mobile reply leaves mobileItems as far as it was filled and shows the
                    // empty state.
                    gatewayListActivity.showEmptyState(true);
                    Log.e("GatewayList", "Mobile parse error: " + e2.getMessage(), e2);
                }
                return;
        }
    }

    @Override
    public void onGatewaySelected(BankGateway gatewayTwo) {
        int i = GatewayListActivity.DEFAULT_VALUE;
        GatewayListActivity gatewayListActivity = this.gatewayListActivity;
        // Opens BankGatewayActivity with the chosen bank's fields and the activity's state. Extras
        // missing from the launch intent are sent as null for promo_code and bonus_type, 0 for
        // bonus_value and 0.0 for min_amount.
        gatewayListActivity.startActivity(new Intent(gatewayListActivity, BankGatewayActivity.class).putExtra("logo", gatewayTwo.logo).putExtra("name", gatewayTwo.name).putExtra("id", gatewayTwo.id).putExtra("ac_number", gatewayTwo.holderNumber).putExtra("ac_holder", gatewayTwo.holderName).putExtra("country", gatewayTwo.country).putExtra("branch", gatewayTwo.branch).putExtra("ibnNo", gatewayTwo.ibn).putExtra("show_balance", gatewayListActivity.showBalance).putExtra("add_balance", gatewayListActivity.addBalance).putExtra("selected_currency", gatewayListActivity.selectedCurrency).putExtra("promo_code", gatewayListActivity.getIntent().getStringExtra("promo_code")).putExtra("bonus_type", gatewayListActivity.getIntent().getStringExtra("bonus_type")).putExtra("bonus_value", gatewayListActivity.getIntent().getIntExtra("bonus_value", 0)).putExtra("min_amount", gatewayListActivity.getIntent().getDoubleExtra("min_amount", 0.0d)));
    }

    @Override
    public void onGatewaySelected(MobileGateway gateway) {
        int i = GatewayListActivity.DEFAULT_VALUE;
        GatewayListActivity gatewayListActivity = this.gatewayListActivity;
        // Opens AddmoneyActivity with the chosen mobile gateway's number and sending type. The
        // extras copied from the launch intent fall back to the same null, 0 and 0.0 defaults as
        // the bank path.
        gatewayListActivity.startActivity(new Intent(gatewayListActivity, AddmoneyActivity.class).putExtra("show_balance", gatewayListActivity.showBalance).putExtra("add_balance", gatewayListActivity.addBalance).putExtra("selected_currency", gatewayListActivity.selectedCurrency).putExtra("logo", gateway.logo).putExtra("name", gateway.name).putExtra("id", gateway.id).putExtra("number", gateway.number).putExtra("sending_type", gateway.sendingType).putExtra("promo_code", gatewayListActivity.getIntent().getStringExtra("promo_code")).putExtra("bonus_type", gatewayListActivity.getIntent().getStringExtra("bonus_type")).putExtra("bonus_value", gatewayListActivity.getIntent().getIntExtra("bonus_value", 0)).putExtra("min_amount", gatewayListActivity.getIntent().getDoubleExtra("min_amount", 0.0d)));
    }
}
