/*
 * Serves PromoFragment both as the promo list's click listener and as the Volley listener for its
 * promo request. onResponse replaces fragment.offers with Promo objects built from "data" and
 * refreshes the adapter. A click opens AddBalanceWalletActivity with the promo's amount, currency,
 * code and bonus details. Network errors only show a toast.
 */
package com.brisavio.topup.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.model.Promo;
import com.brisavio.topup.screens.AddBalanceWalletActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ids.StringRes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PromoListener implements PromoAdapter.OnPromoClickListener, Response.Listener, Response.ErrorListener {

    public final PromoFragment fragment;

    public PromoListener(PromoFragment promoFragment) {
        this.fragment = promoFragment;
    }

    @Override
    public void onPromoClick(Promo promo){
        final  int i = PromoFragment.defaultFlag;
        Intent parentToChildIntent = new Intent(fragment.getContext(), AddBalanceWalletActivity.class);
        // minAmount is cast to int and sent as text under "add_balance", and as a long under
        // "min_amount"; for example, 500 becomes "500" and 500L.
        parentToChildIntent.putExtra("add_balance",String.valueOf((int) promo.minAmount));
        // The promo's own currency is used, falling back to the saved user currency when it is
        // empty.
        String promoCurrency = !TextUtils.isEmpty(promo.currency) ? promo.currency : fragment.prefs.getCurrency();
        parentToChildIntent.putExtra("selected_currency", promoCurrency);
        parentToChildIntent.putExtra("promo_code", promo.code);
        parentToChildIntent.putExtra("bonus_type", promo.bonusType);
        parentToChildIntent.putExtra("bonus_value", promo.bonusValue);
        parentToChildIntent.putExtra("min_amount", (long) promo.minAmount);
        fragment.startActivity(parentToChildIntent);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        final  int i = PromoFragment.defaultFlag;
        Toast.makeText(fragment.getContext(), "Network error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject responseJson = (JSONObject) obj;
        final  int i = PromoFragment.defaultFlag;
        try {
            // getBoolean throws if "status" is missing, which shows "Parse error"; a false status
            // leaves offers unchanged and shows the not-found message.
            if (responseJson.getBoolean("status")) {
                JSONArray promoArray = responseJson.getJSONArray("data");
                // Cleared only after "data" is read as an array, so a missing array keeps the old
                // list.
                fragment.offers.clear();
                for (int parentToChildPromo_Index = 0; parentToChildPromo_Index < promoArray.length(); parentToChildPromo_Index++) {
                    // A non-object entry throws here, leaving offers with only the entries before
                    // it and skipping the adapter refresh.
                    JSONObject parentToChildJSON_Promo = promoArray.getJSONObject(parentToChildPromo_Index);
                    Promo parentToChildPromo = new Promo();
                    int id = parentToChildJSON_Promo.optInt("id");
                    parentToChildPromo.title = parentToChildJSON_Promo.optString("title");
                    parentToChildPromo.code = parentToChildJSON_Promo.optString("code");
                    parentToChildPromo.bonusType = parentToChildJSON_Promo.optString("bonus_type");
                    // Missing numeric fields read as 0.
                    parentToChildPromo.bonusValue = parentToChildJSON_Promo.optInt("bonus_value");
                    String endDate = parentToChildJSON_Promo.optString("end_date");
                    parentToChildPromo.minAmount = parentToChildJSON_Promo.optInt("min_amount");
                    String str = parentToChildJSON_Promo.optString("message");
                    String currency = parentToChildJSON_Promo.optString("currency");
                    // A currency is kept only when it is non-empty and not BDT. BDT or a missing
                    // currency becomes the saved user currency; for example, "BDT" with a saved
                    // "USD" gives "USD".
                    if (!TextUtils.isEmpty(currency) && !currency.equalsIgnoreCase("BDT")) {
                        parentToChildPromo.currency = currency;
                    }else {
                        parentToChildPromo.currency = fragment.prefs.getCurrency();
                    }
                    fragment.offers.add(parentToChildPromo);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(fragment.getContext(), StringRes.no_packages_found, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("PromoFragment", "JSON parsing error", e);
            Toast.makeText(fragment.getContext(), "Parse error", Toast.LENGTH_SHORT).show();
        }
    }
}
