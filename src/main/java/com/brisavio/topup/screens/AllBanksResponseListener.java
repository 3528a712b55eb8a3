/*
 * Parses the bank list reply into AllBanksActivity's banks list and refreshes its adapter. On
 * normal paths it posts a DismissDialogRunnable with mode 0 after 100 ms. On a JSON error it
 * dismisses activity.loading directly, so the loading dialog is closed on every path that returns.
 */
package com.brisavio.topup.screens;

import android.os.Handler;

import com.brisavio.topup.model.Bank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Success handler for the bank list request. It replaces the list contents and then posts a
 * delayed runnable.
 */
class AllBanksResponseListener implements Response.Listener<JSONObject> {
    public final AllBanksActivity activity;

    public AllBanksResponseListener(AllBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        AllBanksActivity activity = this.activity;
        try {
            // When status is false the old list and adapter stay as they were, but the runnable
            // below is still posted.
            if (jsonObject.getBoolean("status")) {
                // Clearing first makes each reply replace the list rather than append to it, so
                // repeated calls never duplicate banks.
                activity.banks.clear();
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // An empty data array leaves the list cleared, and the adapter then shows nothing.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    Bank bank = new Bank();
                    // The value is discarded, but a missing or non-integer id still throws and
                    // aborts the whole parse.
                    object.getInt("id");
                    bank.name = object.getString("name");
                    bank.logo = object.getString("logo");
                    activity.banks.add(bank);
                }
                // The adapter is notified once after the loop, not once per item.
                activity.bankAdapter.notifyDataSetChanged();
            }
            // A Handler created this way binds to the current thread's looper. Volley delivers
            // responses on the main thread, so the runnable runs there.
            Handler handler = new Handler();
            Runnable runnable = new DismissDialogRunnable(0, this);
            handler.postDelayed(runnable, 100);
        } catch (JSONException e) {
            // A malformed response keeps the banks read so far and closes the dialog at once.
            e.printStackTrace();
            // The list was already cleared or partly refilled, so the adapter must still be told
            // it changed.
            activity.bankAdapter.notifyDataSetChanged();
            activity.loading.dismiss();
        }
    }
}
