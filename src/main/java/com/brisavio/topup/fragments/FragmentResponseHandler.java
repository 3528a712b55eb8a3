/*
 * Handles Volley results for NCCFragment's currency and top-up requests and for HistoryFragment's
 * requests, writing straight into the target fragment's public fields. On error, kind 1 falls back
 * to BDT as the source currency. Kind 2 and the default branch read "message" and errors.session
 * from the error body, show a dialog on 401 or a toast otherwise, then post a follow-up runnable
 * after 100 ms. onResponse rebuilds the fragment's rate map, name maps, item map and currency list
 * from the "data" array. It then makes sure BDT exists, refreshes the adapter and selects BDT in
 * toSpinner and a source currency, in that order.
 */
package com.brisavio.topup.fragments;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brisavio.topup.model.CurrencyItem;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One class serves several requests, and kind picks the branch. fragment must match it: an
 * NCCFragment for kinds 1 and 2, a HistoryFragment for any other kind in onErrorResponse, and
 * always an NCCFragment in onResponse. A mismatch throws ClassCastException.
 */
public final class FragmentResponseHandler implements Response.Listener, Response.ErrorListener {
    /**
     * Fixed at construction; the same value picks the branch in onErrorResponse, while onResponse
     * ignores it.
     */
    public final int kind;
    public final Fragment fragment;

    /**
     * Takes kind first and fragment second, the reverse of the argument order used by the Profile
     * helper classes.
     */
    public FragmentResponseHandler(int i, Fragment target) {
        this.kind = i;
        this.fragment = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Defaults used when the body is not JSON or lacks fields; the default branch keeps its
        // own session2 and shares only message.
        String message = "An error occurred.";
        String session = "";
        Fragment target = this.fragment;
        switch (this.kind) {
            case 1:
                int currencyFlag = NCCFragment.flagPlaceholder;
                NCCFragment currencyFragment = (NCCFragment) target;
                // The toast appears only when isAdded(), but the fallback below runs either way.
                if (currencyFragment.isAdded()) {
                    Toast.makeText(currencyFragment.requireContext(), "Currency load failed", Toast.LENGTH_SHORT).show();
                }
                // Runs only when no source currency is chosen yet. For example, if fromCurrency is
                // already "USD", the branch returns and changes nothing.
                if (TextUtils.isEmpty(currencyFragment.fromCurrency)) {
                    // Sets both fromCurrency and selectedCurrency before refreshing the info and
                    // the preview, so the rest of the screen sees BDT.
                    currencyFragment.fromCurrency = "BDT";
                    currencyFragment.selectedCurrency = "BDT";
                    currencyFragment.updateCurrencyInfo("BDT");
                    currencyFragment.updateFromPreview();
                    return;
                }
                return;
            case 2:
                int topupFlag = NCCFragment.flagPlaceholder;
                NCCFragment nccFragment = (NCCFragment) target;
                nccFragment.getClass();
                // A null networkResponse means Volley got no HTTP reply, so only
                // error.getMessage() is available for the toast.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    try {
                        String str1message = new String(networkResponse.data, StandardCharsets.UTF_8);
                        // A non-JSON body throws here and is caught below; message keeps its
                        // default, but the status-code check still runs.
                        JSONObject jsonObject = new JSONObject(str1message);
                        message = jsonObject.optString("message","An error occurred.");
                        if (jsonObject.has("errors")) {
                            // If "errors" is not an object, this throws after message was already
                            // read, so the server message survives and session stays empty.
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage() == null ? "Unknown parse error" : e.getMessage());
                    }
                    // 401 shows the responseMsg dialog with the message as title and the session
                    // text, binds its OK button to the activity and loading, and also toasts the
                    // session text. Any other status toasts "Error: " + message; for example, a
                    // 422 with {"message":"Invalid"} shows "Error: Invalid".
                    if (networkResponse.statusCode == 401) {
                        nccFragment.responseMsg.show();
                        nccFragment.responseMsg.showTitleAndMessage(message, session);
                        nccFragment.responseMsg.bindOkButton(nccFragment.getActivity(), nccFragment.loading);
                        Toast.makeText(nccFragment.getContext(), session, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(nccFragment.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(nccFragment.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Handler handler = new Handler();
                // Posted on every kind-2 path, success of parsing or not, so the follow-up step
                // runs 100 ms after any top-up error.
                handler.postDelayed(new DeferredActionRunnable(nccFragment, 1), 100L);
                return;
            default:
                // Same parsing and 401 handling as kind 2, but for HistoryFragment, and each
                // outcome is also logged.
                int historyFlag = HistoryFragment.defaultFlag;
                HistoryFragment historyFragment = (HistoryFragment) target;
                historyFragment.getClass();
                NetworkResponse networkResponse2 = error.networkResponse;
                String session2 = "";
                if (networkResponse2 != null) {
                    try {
                        String str = new String(networkResponse2.data, StandardCharsets.UTF_8);
                        JSONObject responseJson = new JSONObject(str);
                        String v = responseJson.optString("message","An error occurred.");
                        message = v;
                        if (responseJson.has("errors")) {
                            JSONObject errors = responseJson.getJSONObject("errors");
                            if (errors.has("session")) {
                                session2 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    if (networkResponse2.statusCode == 401) {
                        historyFragment.responseMsg.show();
                        historyFragment.responseMsg.showTitleAndMessage(message, session2);
                        historyFragment.responseMsg.bindOkButton(historyFragment.getActivity(), historyFragment.loading);
                        Toast.makeText(historyFragment.getContext(), session2, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session2);
                    } else {
                        Toast.makeText(historyFragment.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(historyFragment.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Posted on every default-branch path after 100 ms; this is the last branch, so no
                // return is needed.
                new Handler().postDelayed(new DismissRunnable(4, historyFragment), 100L);

        }
    }

    @Override
    public final void onResponse(Object obj) {
        // The listener is attached to a request that delivers a JSONObject; any other type would
        // throw ClassCastException here, outside the try.
        JSONObject jsonObject = (JSONObject) obj;
        int currencyFlag = NCCFragment.flagPlaceholder;
        NCCFragment nccFragment = (NCCFragment) this.fragment;
        nccFragment.getClass();
        Log.e("@@@", "Currency response: " + jsonObject.toString());
        try {
            // When isAdded() is false or "data" is missing, nothing is cleared: the old lists stay.
            if (!nccFragment.isAdded()) {
                return;
            }
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray == null) {
                return;
            }
            // All five collections are cleared together, so after a valid response they hold only
            // data from this response.
            nccFragment.rates.clear();
            nccFragment.currencyItems.clear();
            nccFragment.countryNames.clear();
            nccFragment.currencyNames.clear();
            nccFragment.currencies.clear();
            // Collects every base code, every rate target and BDT; iteration order of this
            // HashSet, not the response order, decides the order of currencies.
            HashSet hashSet = new HashSet();
            for (int index = 0; index < dataArray.length(); index++) {
                JSONObject jsonObject3 = dataArray.optJSONObject(index);
                if (jsonObject3 != null) {
                    String rawCurrency = jsonObject3.optString("base", "");
                    // Entries whose normalized code is empty are skipped entirely, including their
                    // rates.
                    String code = NCCFragment.normalizeCode(rawCurrency);
                    String pic = jsonObject3.optString("base_flag", "");
                    String symbol = jsonObject3.optString("base_symbol", "");
                    String country = jsonObject3.optString("base_country", "");
                    // base_con and base_name fall back to the normalized code, so both names equal
                    // the code when the server omits them.
                    String conName = jsonObject3.optString("base_con", code);
                    String curName = jsonObject3.optString("base_name", code);
                    if (!TextUtils.isEmpty(code)) {
                        nccFragment.countryNames.put(code, conName);
                        nccFragment.currencyNames.put(code, curName);
                        CurrencyItem item33 = new CurrencyItem(country, code, code, "", pic, symbol);
                        // put replaces any placeholder made earlier for this code as a rate
                        // target. For example, if entry 1 lists EUR in its rates and entry 2 is
                        // base EUR, the full EUR item wins.
                        nccFragment.currencyItems.put(code, item33);
                        hashSet.add(code);
                        JSONObject baseRates = jsonObject3.optJSONObject("rates");
                        if (baseRates != null) {
                            HashMap hashMap2 = new HashMap();
                            Iterator<String> keysItr = baseRates.keys();
                            while (keysItr.hasNext()) {
                                String rawTarget = keysItr.next();
                                String targetCode = NCCFragment.normalizeCode(rawTarget);
                                // A missing or non-numeric rate becomes 0.0.
                                double rate = baseRates.optDouble(rawTarget, 0.0);
                                hashMap2.put(targetCode, rate);
                                hashSet.add(targetCode);
                                // Placeholders are made only for targets with no item yet, so the
                                // first base listing a target decides the rate text stored on that
                                // placeholder.
                                if (!nccFragment.currencyItems.containsKey(targetCode)) {
                                    CurrencyItem currencyItem2 = new CurrencyItem("", targetCode, targetCode, String.valueOf(rate), "", "");
                                    nccFragment.currencyItems.put(targetCode, currencyItem2);
                                }
                            }
                            // Maps base code to target code to rate; a base without a "rates"
                            // object gets no entry here.
                            nccFragment.rates.put(code, hashMap2);
                        }

                    }
                }
            }
            // BDT is guaranteed to be in the list after this step, with fixed names and the ৳
            // symbol, even if the response never mentions it.
            if (!nccFragment.currencyItems.containsKey("BDT")) {
                CurrencyItem bdtItem = new CurrencyItem("", "BDT", "BDT", "", "", "৳");
                nccFragment.currencyItems.put("BDT", bdtItem);
                nccFragment.countryNames.put("BDT", "Bangladesh");
                nccFragment.currencyNames.put("BDT", "Taka");
                hashSet.add("BDT");
            }
            Iterator iterator = hashSet.iterator();
            while (iterator.hasNext()) {
                String code2 = (String) iterator.next();
                CurrencyItem currencyItem3 = (CurrencyItem) nccFragment.currencyItems.get(code2);
                if (currencyItem3 != null) {
                    nccFragment.currencies.add(currencyItem3);
                }
            }
            // The adapter is refreshed before the search below, so the index found refers to the
            // rebuilt list.
            nccFragment.currencyAdapter.notifyDataSetChanged();
            nccFragment.listLoaded = true;
            // Ends as the first position whose code equals BDT ignoring case; -1 skips the spinner
            // update.
            int selectedIndex = -1;
            if (nccFragment.currencies != null
                    && !nccFragment.currencies.isEmpty()
                    && !TextUtils.isEmpty("BDT")) {
                int index2 = 0;
                while (index2 < nccFragment.currencies.size()) {
                    CurrencyItem currencyItem4 = (CurrencyItem) nccFragment.currencies.get(index2);
                    if (currencyItem4 != null && "BDT".equalsIgnoreCase(currencyItem4.getCurrencyCode())) {
                        selectedIndex = index2;
                        break;
                    }
                    index2++;
                }
            }

            if (selectedIndex >= 0 && nccFragment.toSpinner != null) {
                // Passing false selects without animation.
                nccFragment.toSpinner.setSelection(selectedIndex, false);
            }
            // TextUtils.isEmpty covers both null and "", so either result falls back to BDT.
            String countryCurrency = nccFragment.resolveCountryCurrency();
            nccFragment.selectCurrencyByCode(!TextUtils.isEmpty(countryCurrency) ? countryCurrency : "BDT");
            // Returning here skips the fallback below, which runs only after an exception.
            return;
        } catch (Exception e) {
            // Any exception raised while parsing or updating views ends up here, after which the
            // BDT fallback may apply.
            Log.e("@@@", "Currency parse error: " + e.getMessage(), e);
        }
        // Unlike the kind 1 error fallback, only fromCurrency is set here; selectedCurrency is
        // left as it was.
        if (TextUtils.isEmpty(nccFragment.fromCurrency)) {
            nccFragment.fromCurrency = "BDT";
            nccFragment.updateCurrencyInfo("BDT");
            nccFragment.updateFromPreview();
        }
    }
}
