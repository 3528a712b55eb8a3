/*
 * Turns a Volley currency-rate reply into the lookup collections of an AddBalanceWalletActivity,
 * then sets its loaded flag and asks it to refresh inputs and recalculate. Each data entry is one
 * base code with display fields and a rates object, and every code seen, base or target, lands
 * once in currencyList. A request error or a parse failure is logged and sent to resetSummary.
 */
package com.brisavio.topup.screens;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.model.CurrencyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CurrencyResponseHandler implements Response.Listener, Response.ErrorListener {
	public final AddBalanceWalletActivity activity;

	public CurrencyResponseHandler(AddBalanceWalletActivity requestActivity) {
		this.activity = requestActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("AddBalanceWallet", "Currency request error: " + error.getMessage(), error);
		activity.resetSummary();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject result = (JSONObject) response;
		try {
			if (!result.optBoolean("success", false)) {
				return;
			}

			JSONArray rateObject = result.optJSONArray("data");
			if (rateObject == null) {
				return;
			}

			// Clearing happens only after both early returns, so a reply with success false or no
			// data array keeps the previous collections.
			activity.rates.clear();
			activity.currencyMap.clear();
			activity.countryNames.clear();
			activity.flagMapping.clear();
			activity.currencyList.clear();
			// A set, so a code seen as base and as target in several entries is listed once;
			// HashSet iteration does not follow the server's order.
			HashSet<String> header = new HashSet<>();

			for(int i = 0; i < rateObject.length(); ++i) {
				JSONObject base = rateObject.optJSONObject(i);
				if (base != null) {
					// Base codes, rate keys and picked codes all go through normalizeCode, so
					// every lookup uses one form.
					String from = AddBalanceWalletActivity.normalizeCode(base.optString("base", ""));
					String toCurrencyFlag = base.optString("base_flag", "");
					String baseSymbol = base.optString("base_symbol", "");
					String duration = base.optString("base_country", "");
					String countryName = base.optString("base_con", from);
					String fromCurrencyFlag = base.optString("base_name", from);
					// An entry with an empty base code is skipped whole, its rates included.
					if (!TextUtils.isEmpty(from)) {
						activity.countryNames.put(from, countryName);
						activity.flagMapping.put(from, fromCurrencyFlag);
						activity.currencyMap.put(from, new CurrencyItem(duration, from, from, "", toCurrencyFlag, baseSymbol));
						header.add(from);
						JSONObject walletStatus = base.optJSONObject("rates");
						if (walletStatus != null) {
							HashMap<String, Double> currencySet = new HashMap<>();
							Iterator<String> balanceValue = walletStatus.keys();

							while(balanceValue.hasNext()) {
								String key = balanceValue.next();
								String currency = AddBalanceWalletActivity.normalizeCode(key);
								// A rate that is not a number is stored as 0.0.
								double rate = walletStatus.optDouble(key, 0.0D);
								currencySet.put(currency, rate);
								header.add(currency);
								// A code seen only as a target gets a placeholder item holding the
								// first rate met for it; a later base entry for that code
								// overwrites it at its own put.
								if (!activity.currencyMap.containsKey(currency)) {
									activity.currencyMap.put(currency, new CurrencyItem("", currency, currency, String.valueOf(rate), "", ""));
								}
							}

							// A repeated base code replaces the earlier rate map.
							activity.rates.put(from, currencySet);
						}
					}
				}
			}

			// Taka is always offered, even when the server does not list it.
			if (!activity.currencyMap.containsKey("BDT")) {
				activity.currencyMap.put("BDT", new CurrencyItem("", "BDT", "BDT", "", "", "৳"));
				activity.countryNames.put("BDT", "Bangladesh");
				activity.flagMapping.put("BDT", "Taka");
				header.add("BDT");
			}

			Iterator<String> codes = header.iterator();

			while(codes.hasNext()) {
				String cu = codes.next();
				CurrencyItem current = activity.currencyMap.get(cu);
				if (current != null) {
					activity.currencyList.add(current);
				}
			}

			// Because BDT is now always in currencyMap, it can serve as the default selection when
			// none is set.
			activity.loaded = true;
			if (TextUtils.isEmpty(activity.currency)) {
				activity.currency = "BDT";
			}

			activity.refreshInputs();
			activity.recalculate();
		} catch (Exception e) {
			Log.e("AddBalanceWallet", "Currency parse error: " + e.getMessage(), e);
			activity.resetSummary();
		}

	}
}
