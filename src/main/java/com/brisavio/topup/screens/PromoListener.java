/*
 * Serves PromoActivity as the promo list's click callback and as both Volley listeners for the
 * promo fetch. A successful response rebuilds promoItems from the "data" array and refreshes the
 * adapter once. A click opens AddBalanceWalletActivity prefilled with that promo's minimum amount,
 * currency, code and bonus fields. The stored preference currency is the fallback both while
 * parsing and on click.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.ids.StringRes;

import com.brisavio.topup.adapters.PromoAdapter;
import com.brisavio.topup.model.Promo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PromoListener implements PromoAdapter.OnPromoClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final PromoActivity promoActivity;

    public PromoListener(PromoActivity promoActivity2) {
        super();
        this.promoActivity = promoActivity2;
    }

    @Override // com.brisavio.topup.adapters.PromoAdapter.OnPromoClickListener
    public void onPromoClick(Promo promo) {
        PromoActivity promoActivity2 = this.promoActivity;
        Intent intent = new Intent(promoActivity2, AddBalanceWalletActivity.class);
        // The minimum amount is sent twice under different keys and types. For example, a
        // minAmount of 500 becomes the string "500" under "add_balance" and the long 500 under
        // "min_amount".
        intent.putExtra("add_balance", String.valueOf((int) promo.minAmount));
        // A null or empty promo currency falls back to the user's stored currency.
        String selectedCurrency = !TextUtils.isEmpty(promo.currency) ? promo.currency : promoActivity2.preferences.getCurrency();
        intent.putExtra("selected_currency", selectedCurrency);
        intent.putExtra("promo_code", promo.code);
        intent.putExtra("bonus_type", promo.bonusType);
        intent.putExtra("bonus_value", promo.bonusValue);
        intent.putExtra("min_amount", (long) promo.minAmount);
        promoActivity2.startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading dialog is closed on failure so it does not stay on screen.
        this.promoActivity.loading.dismiss();
        Toast.makeText(this.promoActivity, "Network error", 0).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        PromoActivity promoActivity2 = this.promoActivity;
        try {
            Log.e("@@@",response.toString());
            // Loading is dismissed before the status check, so it closes on both branches. onError
            // closes it too, then shows a toast.
            promoActivity2.loading.dismiss();
            // getBoolean throws when "status" is missing or not a boolean. That reaches the catch
            // below and shows "Parse error" instead of the no-packages toast.
            if (!response.getBoolean ("status") ) {
                Toast.makeText( promoActivity2, promoActivity2.getString (StringRes.no_packages_found), Toast.LENGTH_SHORT).show();
                return;
            }
            // The array is fetched before the list is cleared, so a response without "data" leaves
            // the previously shown promos in place.
            JSONArray data = response. getJSONArray ( "data");
            // Clearing first makes a repeated fetch replace the list rather than append
            // duplicates.
            promoActivity2.promoItems.clear();
            for (int k = 0; k < data.length(); k++) {
                JSONObject obj = data.getJSONObject(k);
                Promo promo = new Promo();
                obj.optInt("id");
                promo.title = obj.optString("title");
                promo.code = obj.optString("code");
                promo.bonusType = obj.optString("bonus_type");
                promo.bonusValue = obj. optInt("bonus_value");
                obj.optString("end_date");
                promo.minAmount = obj.optInt ("min_amount");
                obj.optString( "message");
                String currency = obj.optString( "currency") ;
                // "BDT" in any case, or an empty value, is replaced by the stored currency. Any
                // other code, such as "usd", is kept exactly as sent.
                if ( TextUtils.isEmpty(currency) || currency.equalsIgnoreCase ( "BDT")) {
                    promo.currency = promoActivity2.preferences.getCurrency();
                } else {
                    promo.currency = currency;
                }
                promoActivity2.promoItems.add(promo);
            }
            promoActivity2.promoAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e("PromoActivity", "JSON parsing error", e);
            Toast.makeText( promoActivity2, "Parse error", Toast.LENGTH_SHORT).show();
        }
    }
}
