package com.brisavio.topup.addmoney;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.model.CurrencyItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.PostedResultTask;

/**
 * Replies for BankGatewayActivity. 0: the deposit reply ({status:true, message, time} opens the
 * receipt, {status:false, errors} is toasted); 1: the deposit failed; 2: the exchange rates
 * ({success, data:[{base, base_flag, base_symbol, base_country, rates{}}]}) fill the currency
 * spinner and exchangeRates; 3: the rates failed.
 */
public final class BankGatewayResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final BankGatewayActivity activity;
    public final int action;

    public BankGatewayResponseListener(BankGatewayActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (action == 0) {
            activity.loading.dismiss();
            activity.submitButton.setEnabled(true);
            try {
                if (response.getBoolean("status")) {
                    new PostedResultTask(activity, String.format(Locale.US, "%.2f", activity.totalAmount),
                            response.getString("message"), response.getString("time"), 7).run();
                } else {
                    activity.showToast(response.optString("errors"));
                }
            } catch (JSONException e) {
                activity.showToast(e.getMessage());
            }
            return;
        }
        JSONArray data = response.optJSONArray("data");
        if (!response.optBoolean("success", false) || data == null) {
            return;
        }
        activity.currencyItems.clear();
        activity.exchangeRates.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject base = data.optJSONObject(i);
            if (base == null) continue;
            String code = base.optString("base");
            activity.currencyItems.add(new CurrencyItem(base.optString("base_country"), code, code, "",
                    base.optString("base_flag"), base.optString("base_symbol")));
            JSONObject rates = base.optJSONObject("rates");
            Map<String, Double> map = new HashMap<>();
            if (rates != null) {
                for (Iterator<String> keys = rates.keys(); keys.hasNext(); ) {
                    String to = keys.next();
                    map.put(to, rates.optDouble(to, 0.0));
                }
            }
            activity.exchangeRates.put(code, map);
        }
        // Taka is always offered, even when the server does not list it (it converts to itself).
        if (!activity.exchangeRates.containsKey("BDT")) {
            activity.currencyItems.add(new CurrencyItem("Bangladesh", "BDT", "BDT", "", "", "৳"));
            activity.exchangeRates.put("BDT", new HashMap<>());
        }
        activity.currencyAdapter.notifyDataSetChanged();
        // The spinner starts on the currency the amount was given in.
        for (int i = 0; i < activity.currencyItems.size(); i++) {
            if (activity.currencyItems.get(i).getCurrencyCode().equalsIgnoreCase(activity.currencyCodeExtra)) {
                activity.fromSpinner.setSelection(i);
            }
        }
        activity.updateAmounts();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (action == 1) {
            activity.loading.dismiss();
            activity.submitButton.setEnabled(true);
            activity.handleNetworkError(error);
        } else {
            Log.e("BankGateway", "Rates failed: " + error.getMessage());
        }
    }
}
