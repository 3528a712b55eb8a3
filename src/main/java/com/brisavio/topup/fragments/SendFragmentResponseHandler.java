/*
 * Receives the results of a SendFragment's network requests and its banking-list taps, and writes
 * parsed data into the fragment's rate list, shared preferences and image slider. The kind given
 * at construction picks the branch taken in onErrorResponse and onBankingItemClicked, while
 * onResponse ignores it. Most success and failure paths end by posting a DismissProgressRunnable,
 * so the fragment's loading dialog closes 100 ms later. On a 401 the loading dialog is also handed
 * to the response message's OK button.
 */
package com.brisavio.topup.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.brisavio.topup.adapters.HomeMobileBankingAdapter;
import com.brisavio.topup.model.ExchangeRates;
import com.brisavio.topup.model.MBankingModel;
import com.brisavio.topup.screens.MobileBanking;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.denzcoskun.imageslider.models.SlideModel;

/**
 * One instance can serve as a Volley success listener, a Volley error listener or an adapter click
 * callback, and all three roles act on the same fragment.
 */
public final class SendFragmentResponseHandler implements HomeMobileBankingAdapter.OnMBankingClick, Response.Listener, Response.ErrorListener {

    public final SendFragment fragment;
    /**
     * For errors, 3, 4 and any other value choose separate branches. For clicks, every value opens
     * the same screen.
     */
    public final int kind;

    public SendFragmentResponseHandler(SendFragment sendFragment, int i) {
        this.kind = i;
        this.fragment = sendFragment;
    }

    @Override
    public void onBankingItemClicked(MBankingModel mBankingModel) {
        switch (this.kind) {
            case 0:
                SendFragment sendFragment = this.fragment;
                int i = SendFragment.initialIndex;
                sendFragment.getClass();
                // The balance extra is the static NCCFragment.balance read at tap time. The id,
                // name and image of the tapped item go under mId, sName and sIcon.
                sendFragment.startActivity(new Intent(sendFragment.requireContext(), MobileBanking.class)
                        .putExtra("balance", NCCFragment.balance)
                        .putExtra("mId", mBankingModel.id)
                        .putExtra("sName", mBankingModel.name)
                        .putExtra("sIcon", mBankingModel.image));
                return;
            default:
                SendFragment sendFragment2 = this.fragment;
                int i2 = SendFragment.initialIndex;
                sendFragment2.getClass();
                sendFragment2.startActivity(new Intent(sendFragment2.requireContext(), MobileBanking.class)
                        .putExtra("balance", NCCFragment.balance)
                        .putExtra("mId", mBankingModel.id)
                        .putExtra("sName", mBankingModel.name)
                        .putExtra("sIcon", mBankingModel.image));
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 3:
                SendFragment sendFragment4 = this.fragment;
                int i4 = SendFragment.initialIndex;
                sendFragment4.getClass();
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection, and that case goes to the network-error toast below.
                NetworkResponse response4 = error.networkResponse;
                String message4 = "An error occurred.";
                String session4 = "";
                if (response4 != null) {
                    try {
                        // The body is decoded as UTF-8. A body that is not a JSON object throws
                        // here and leaves the default message and an empty session.
                        String errorDetails = new String(response4.data, StandardCharsets.UTF_8);
                        JSONObject errorResponse = new JSONObject(errorDetails);
                        // optString falls back to the default when message is absent. For example,
                        // {"errors":{"session":"expired"}} gives the message "An error occurred."
                        // and the session "expired".
                        message4 = errorResponse.optString("message", "An error occurred.");

                        if (errorResponse.has("errors")) {
                            // getJSONObject throws when errors exists but is not an object, and
                            // the message parsed above is kept.
                            JSONObject errors = errorResponse.getJSONObject("errors");
                            if (errors.has("session")) {
                                session4 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                        Log.e("@@@", e4.getMessage());
                    }

                    // Only HTTP 401 opens the response dialog with the parsed message and session
                    // and binds its OK button to the activity and the loading dialog. The session
                    // text is also toasted, and it is empty when the body had no session field.
                    if (response4.statusCode == 401) {
                        sendFragment4.responseMsg.show();
                        sendFragment4.responseMsg.showTitleAndMessage(message4, session4);
                        sendFragment4.responseMsg.bindOkButton(sendFragment4.getActivity(), sendFragment4.loading);
                        sendFragment4.showToast(session4);
                    } else {
                        // Any other status shows the parsed message with a prefix, so a 422 with
                        // message "Invalid amount" shows "Error: Invalid amount".
                        sendFragment4.showToast("Error: " + message4);
                    }
                } else {
                    sendFragment4.showToast("Network error: " + error.getMessage());
                }
                // Handler() binds to the calling thread's Looper. The dismissal runs 100 ms after
                // this callback, so the toast or dialog above is already shown when the loading
                // dialog closes.
                new Handler().postDelayed(new DismissProgressRunnable(sendFragment4, 3), 100L);
                return;
            case 4:
                SendFragment sendFragment = this.fragment;
                int i = SendFragment.initialIndex;
                sendFragment.getClass();
                NetworkResponse response = error.networkResponse;
                String message = "An error occurred.";
                String session = "";
                if (response != null) {
                    try {
                        // This branch decodes with the platform default charset, which is UTF-8 on
                        // Android, and only prints parse errors instead of also logging them under
                        // a tag.
                        String errorDetails = new String(response.data);
                        JSONObject errorResponse = new JSONObject(errorDetails);
                        message = errorResponse.optString("message", "An error occurred.");

                        if (errorResponse.has("errors")) {
                            JSONObject errors = errorResponse.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (response.statusCode == 401) {
                        sendFragment.responseMsg.show();
                        sendFragment.responseMsg.showTitleAndMessage(message, session);
                        sendFragment.responseMsg.bindOkButton(sendFragment.getActivity(), sendFragment.loading);
                        sendFragment.showToast(session);
                    } else {
                        sendFragment.showToast("Error: " + message);
                    }
                } else {
                    sendFragment.showToast("Network error: " + error.getMessage());
                }
                // Posts kind 0, and every kind dismisses the same dialog.
                new Handler().postDelayed(new DismissProgressRunnable(sendFragment, 0), 100L);
                return;
            default:
                // Reached for every kind other than 3 and 4, and it decodes and logs the same way
                // as the kind 3 branch.
                SendFragment sendFragment2 = this.fragment;
                int i2 = SendFragment.initialIndex;
                sendFragment2.getClass();
                NetworkResponse response2 = error.networkResponse;
                String message2 = "An error occurred.";
                String session2 = "";
                if (response2 != null) {
                    try {
                        String errorDetails = new String(response2.data, StandardCharsets.UTF_8);
                        JSONObject errorResponse = new JSONObject(errorDetails);
                        message2 = errorResponse.optString("message", "An error occurred.");

                        if (errorResponse.has("errors")) {
                            JSONObject errors = errorResponse.getJSONObject("errors");
                            if (errors.has("session")) {
                                session2 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        Log.e("@@@", e2.getMessage());
                    }

                    if (response2.statusCode == 401) {
                        sendFragment2.responseMsg.show();
                        sendFragment2.responseMsg.showTitleAndMessage(message2, session2);
                        sendFragment2.responseMsg.bindOkButton(sendFragment2.getActivity(), sendFragment2.loading);
                        sendFragment2.showToast(session2);
                    } else {
                        sendFragment2.showToast("Error: " + message2);
                    }
                } else {
                    sendFragment2.showToast("Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissProgressRunnable(sendFragment2, 2), 100L);
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        // The result must be a JSONObject, because any other type fails this cast before the try
        // block.
        JSONObject response = (JSONObject) obj;
        int i = SendFragment.initialIndex;
        SendFragment sendFragment = this.fragment;
        sendFragment.getClass();
        try {
            // getBoolean throws when status is missing and accepts true or the string "true". A
            // false status skips all parsing and only schedules the dismissal.
            if (response.getBoolean("status")) {
                String string;

                // Handle data and currency
                if (response.has("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    if (dataObject.has("currency")) {
                        string = dataObject.getString("currency");
                        // The currency is stored under user_currency and apply() writes it
                        // asynchronously. Without data.currency, the stored value stays unchanged.
                        SharedPreferences.Editor editor = sendFragment.preferenceManager.editor;
                        editor.putString("user_currency", string);
                        editor.apply();
                    }
                }

                // Handle exchange_rates array
                JSONArray exchangeRatesArray = response.getJSONArray("exchange_rates");
                // The lookup just above makes exchange_rates required: when it is missing, the
                // exception fires before this clear, so the previous rates remain.
                sendFragment.exchangeList.clear();
                for (int j = 0; j < exchangeRatesArray.length(); j++) {
                    JSONObject exchangeObj = exchangeRatesArray.getJSONObject(j);
                    // id must be present and numeric or the whole update stops, even though its
                    // value is discarded.
                    exchangeObj.getInt("id");
                    // string is reused from the currency step to hold the flag. Every rate field
                    // is read as a string, so a JSON number such as 109.5 becomes "109.5".
                    string = exchangeObj.getString("flag");
                    String currencyName = exchangeObj.getString("currency_name");
                    String exchangeRate = exchangeObj.getString("exchange_rate");
                    String percentRate = exchangeObj.getString("percent_rate");

                    ExchangeRates exchangeItem = new ExchangeRates();
                    exchangeItem.flag = string;
                    exchangeItem.currencyName = currencyName;
                    exchangeItem.exchangeRate = exchangeRate;
                    exchangeItem.percentRate = percentRate;
                    sendFragment.exchangeList.add(exchangeItem);
                }
                // A single notify after the loop refreshes the adapter, and an empty array leaves
                // the list empty.
                sendFragment.exchangeAdapter.notifyDataSetChanged();

                // Handle banners (could be JSONObject or JSONArray)
                sendFragment.images.clear();
                // get throws when banners is missing, after the rates are already applied. A value
                // of any other type, such as a string, leaves the slide list empty.
                Object bannersObj = response.get("banners"); // Use get() to handle both types
                if (bannersObj instanceof JSONObject) {
                    JSONObject bannersJsonObj = (JSONObject) bannersObj;
                    // In object form each key maps to an object holding a banner URL. For example,
                    // {"1":{"banner":"a.png"},"2":{"banner":"b.png"}} gives two slides in keys()
                    // order.
                    Iterator<String> keys = bannersJsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject bannerObject = bannersJsonObj.getJSONObject(key);
                        String bannerUrl = bannerObject.getString("banner");
                        sendFragment.images.add(new SlideModel(bannerUrl, null, null));
                    }
                } else if (bannersObj instanceof JSONArray) {
                    JSONArray bannersArray = (JSONArray) bannersObj;
                    // Array form follows array order. An entry without a banner field aborts the
                    // update, and the slides added before it stay in the list.
                    for (int k = 0; k < bannersArray.length(); k++) {
                        JSONObject bannerObject = bannersArray.getJSONObject(k);
                        String bannerUrl = bannerObject.getString("banner");
                        sendFragment.images.add(new SlideModel(bannerUrl, null, null));
                    }
                }
                // Sliding starts with a 3500 ms period, and setImageList then supplies the freshly
                // built slides.
                sendFragment.imageSlider.startSliding(3500L);
                sendFragment.imageSlider.setImageList(sendFragment.images);
            }
            // Reached for both a true and a false status. Kind 1 dismisses like the other kinds.
            new Handler().postDelayed(new DismissProgressRunnable(sendFragment, 1), 100L);
        } catch (JSONException e) {
            // A missing key or a wrong type ends the update: the rates read so far are shown and
            // the spinner is dismissed.
            sendFragment.exchangeAdapter.notifyDataSetChanged();
            sendFragment.loading.dismiss();
        }
    }
}
