/*
 * Serves two roles. As an error listener it reports network failures to one of four activities
 * chosen by mode; as a success listener it loads the currency rate table into
 * CurrencyWithLoginRegActivity. The target must match each cast. Error modes 1, 2 and 3 expect
 * ForgotActivity, ShowActivity and UserVerifyActivity, and any other mode expects VerifyActivity.
 * onResponse casts to CurrencyWithLoginRegActivity whatever the mode. A successful response
 * rebuilds rateTable, cachedRates and currencyItems on the activity, then refreshes the adapter
 * and both spinners.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.R;
import com.brisavio.topup.model.CurrencyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MultiResponseHandler implements Response.Listener, Response.ErrorListener {
    // Selects which activity the error callback reports to.
    public final int mode;
    public final AppCompatActivity target;

    public MultiResponseHandler(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        AppCompatActivity activity = target;
        switch (mode) {
            case 1 -> {
                ForgotActivity act = (ForgotActivity) activity;
                act.loadingDialog.dismiss();
                Log.e("@@@", "Network Error: " + errorResponse.toString());
                Toast.makeText(act, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            }
            case 2 -> {
                ShowActivity act = (ShowActivity) activity;
                Toast.makeText(act, "Network error: " + errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + errorResponse.getMessage());
                // ShowActivity gets no direct dialog dismissal; DelayedAction 4 runs 100 ms later
                // instead.
                new Handler().postDelayed(new DelayedAction(4, act), 100L);
            }
            case 3 -> {
                UserVerifyActivity act = (UserVerifyActivity) activity;
                act.loadingDialog.dismiss();
                Toast.makeText(act, "There was a network or server problem.", Toast.LENGTH_SHORT).show();
            }
            default -> {
                VerifyActivity act = (VerifyActivity) activity;
                Toast.makeText(act, "Network error: " + errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // The verify screen's follow-up is OtpTask step 0, 100 ms later.
                new Handler().postDelayed(new OtpTask(act, 0), 100L);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject res = (JSONObject) response;
        CurrencyWithLoginRegActivity activity = (CurrencyWithLoginRegActivity) this.target;
        try {
            // When "success" is false, nothing is cleared or shown and the previous lists stay as
            // they were.
            if (res.getBoolean("success")) {
                JSONArray dataArray = res.getJSONArray("data");
                String whatsappNumber = res.getString("whatsapp");
                // The WhatsApp row's listener is replaced on every successful load, using
                // OptionClickListener action 1 with the returned number.
                activity.findViewById(R.id.whatsappLay).setOnClickListener(new OptionClickListener(activity, whatsappNumber, 1));
                // "BDT" is used when user_currency_code is missing.
                String fromCurrencyCode = res.optString("user_currency_code", "BDT");

                // All three collections are cleared before the rebuild so a reload does not
                // duplicate entries. A JSONException partway through leaves them partly filled.
                activity.rateTable.clear();
                activity.cachedRates.clear();
                activity.currencyItems.clear();

                Set<String> allCodes = new HashSet<>();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject baseObj = dataArray.getJSONObject(i);
                    String base = baseObj.getString("base");
                    String baseFlag = baseObj.getString("base_flag");
                    String baseSymbol = baseObj.getString("base_symbol");
                    String baseCountry = baseObj.getString("base_country");

                    // A base entry uses its code as both currency and base code, has an empty rate
                    // and carries the flag and symbol.
                    CurrencyItem baseItem = new CurrencyItem(baseCountry, base, base, "", baseFlag, baseSymbol);
                    // Base entries are stored unconditionally, so they always replace a rate entry
                    // for the same code whatever the order. With [USD base, rates {BDT:110}] then
                    // [BDT base], BDT first gets a rate item "110.0" and is then overwritten by
                    // its base item.
                    activity.cachedRates.put(base, baseItem);
                    allCodes.add(base);

                    JSONObject rates = baseObj.getJSONObject("rates");
                    Map<String, Double> rateMap = new HashMap<>();
                    Iterator<String> rateKeys = rates.keys();
                    while (rateKeys.hasNext()) {
                        String code = rateKeys.next();
                        double rate = rates.getDouble(code);
                        rateMap.put(code, rate);

                        // A non-base code keeps the first rate seen for it. That item carries the
                        // base's country, not a country of its own.
                        if (!activity.cachedRates.containsKey(code)) {
                            CurrencyItem item = new CurrencyItem(baseCountry, code, base, String.valueOf(rate), "", "");
                            activity.cachedRates.put(code, item);
                        }

                        allCodes.add(code);
                    }

                    // rateTable maps each base to its code-to-rate map; a repeated base replaces
                    // the earlier map.
                    activity.rateTable.put(base, rateMap);
                }

                // allCodes is a HashSet, so currencyItems follows hash order, not response order.
                // This is why the spinner indexes are searched for below.
                for (String code : allCodes) {
                    CurrencyItem item = activity.cachedRates.get(code);
                    if (item != null) {
                        activity.currencyItems.add(item);
                    }
                }

                // Notified before setSelection, so the spinners select among the new items.
                activity.currencyAdapter.notifyDataSetChanged();
                // Both indexes stay 0 when the code is not found. For example, with USD at index 2
                // and BDT at index 0, fromCurrencyCode "USD" selects 2 and the to-spinner selects
                // 0.
                int fromIndex = 0, toIndex = 0;
                for (int i = 0; i < activity.currencyItems.size(); i++) {
                    if (activity.currencyItems.get(i).getCurrencyCode().equals(fromCurrencyCode)) {
                        fromIndex = i;
                    }
                    if (activity.currencyItems.get(i).getCurrencyCode().equals("BDT")) {
                        toIndex = i;
                    }
                }

                activity.fromSpinner.setSelection(fromIndex);
                activity.toSpinner.setSelection(toIndex);
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the user sees nothing.
            Log.e("Error", "Error parsing response: " + e.getMessage());
        }
    }
}
