/*
 * Serves PackageActivity's two Volley requests, with the type code choosing how a reply is read.
 * Type 1 parses currency rate tables into activity.cache and copies them into the adapter's rates
 * map. Any other type parses a promo list into activity.packages. Both paths end by notifying
 * packagesAdapter so the cards redraw from this shared data. A failure of either request dismisses
 * the loading dialog and shows one fixed toast.
 */
package com.brisavio.topup.screens;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.adapters.PackagesCardAdapter;
import com.brisavio.topup.model.Promo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ids.StringRes;

public final class PackageResponseHandler implements PackagesCardAdapter.OnPackageClickListener, Response.Listener, Response.ErrorListener {
    public final int type;
    public final PackageActivity activity;

    public PackageResponseHandler(PackageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PackageActivity activity = this.activity;
        activity.loading.dismiss();
        Toast.makeText(
                activity,
                "Network error",
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onResponse(Object response) {
        // Loop index for whichever case runs; a single call runs only one case, so it always
        // starts at 0.
        int i = 0;
        PackageActivity activity = this.activity;
        int type = this.type;
        JSONObject responseData;
        responseData = (JSONObject) response;
        Exception e;
        switch (type) {
            // case 0 shares its code with default, so any type other than 1 is read as a package
            // list.
            case 0:
            default:
                try {
                    // Dismissed before parsing, so the dialog closes even if parsing then fails;
                    // the type 1 path does not dismiss it.
                    activity.loading.dismiss();
                    // The list is cleared only after "status" is true. A parse failure part-way
                    // leaves the earlier packages and skips packagesAdapter.notifyDataSetChanged().
                    if (responseData.getBoolean("status")) {
                        JSONArray jsonArray;
                        jsonArray = responseData.getJSONArray("data");
                        activity.packages.clear();
                        while (i < jsonArray.length()) {
                            JSONObject jSONObject1 = jsonArray.getJSONObject(i);
                            Promo Promo = new Promo();

                            jSONObject1.optInt("id");
                            Promo.title = jSONObject1.optString("title");
                            Promo.code = jSONObject1.optString("code");
                            Promo.bonusType = jSONObject1.optString("bonus_type");
                            // optInt returns 0 for a missing or non-numeric field, so a promo
                            // without bonus_value shows a bonus of 0 and one without min_amount
                            // shows an amount of 0.
                            Promo.bonusValue = jSONObject1.optInt("bonus_value");
                            jSONObject1.optString("end_date");
                            Promo.minAmount = jSONObject1.optInt("min_amount");
                            // The card shows the deposit and bonus from these two.
                            Promo.amount = Promo.minAmount;
                            Promo.bonus = Promo.bonusValue;
                            jSONObject1.optString("message");
                            String currency;
                            currency = jSONObject1.optString("currency");
                            // A non-empty code other than BDT (in any case) is kept as sent; an
                            // empty code, "BDT" or "bdt" falls back to the saved currency. For
                            // example "usd" stays lowercase "usd".
                            if (!TextUtils.isEmpty(currency) && !currency.equalsIgnoreCase("BDT")) {
                                Promo.currency = currency;
                            } else {
                                Promo.currency = activity.prefs.getCurrency();
                            }

                            activity.packages.add(Promo);

                            i++;

                        }
                        activity.packagesAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(
                                activity,
                                activity.getString(StringRes.no_packages_found),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Returning here skips the parse-error toast; only a JSONException thrown
                    // above falls through to it.
                    return;
                } catch (JSONException e1) {
                    e = e1;
                }
                // Reached when "status" or "data" is missing or of the wrong type, or when an
                // array element is not an object.
                Log.e("PackageActivity", "JSON parsing error", e);
                Toast.makeText(
                        activity,
                        "Parse error",
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            case 1:
                HashMap hashMap;
                hashMap = activity.cache;
                try {
                    // A missing or false "success" skips the update, leaving both cache and the
                    // adapter's rates as they were.
                    if (responseData.optBoolean("success", false)) {
                        JSONArray data;
                        data = responseData.optJSONArray("data");
                        // A missing or non-array "data" returns before cache is cleared, so the
                        // previous rates stay in place.
                        if (data == null) {
                            return;
                        }
                        hashMap.clear();
                        while (i < data.length()) {
                            JSONObject pair;
                            pair = data.optJSONObject(i);
                            if (pair != null) {
                                String base;
                                // Trimming and uppercasing with Locale.US turns " usd " into
                                // "USD", so keys do not depend on the device locale.
                                base = pair.optString("base", "")
                                        .trim()
                                        .toUpperCase(Locale.US);
                                // Entries with an empty base or without a rates object are
                                // skipped, and a later entry with the same base replaces an
                                // earlier one.
                                if (!TextUtils.isEmpty(base)) {
                                    JSONObject rates;
                                    rates = pair.optJSONObject("rates");
                                    if (rates != null) {
                                        HashMap currencyRates;
                                        currencyRates = new HashMap();
                                        Iterator<String> keys;
                                        keys = rates.keys();

                                        while (keys.hasNext()) {
                                            String key;
                                            key = keys.next();
                                            String target;
                                            target = key
                                                    .trim()
                                                    .toUpperCase(Locale.US);
                                            currencyRates.put(
                                                    target,
                                                    rates.optDouble(
                                                            key,
                                                            0.0
                                                    )
                                            );
                                        }

                                        hashMap.put(base, currencyRates);
                                    }
                                }
                            }

                            i++;

                        }
                        PackagesCardAdapter packagesCardAdapter;
                        packagesCardAdapter = activity.packagesAdapter;
                        HashMap rates;
                        rates = packagesCardAdapter.rates;
                        // The adapter's own map is cleared and refilled rather than replaced, so
                        // it keeps the same map instance while its contents come to match cache.
                        rates.clear();
                        if (hashMap != null) {
                            rates.putAll(hashMap);
                        }

                        packagesCardAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e2) {
                    e = e2;
                    Log.e("PackageActivity", "Currency parse error: " + e.getMessage(), e);
                }
        }
    }
}
