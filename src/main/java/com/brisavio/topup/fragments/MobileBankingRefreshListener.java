/*
 * Volley success listener that refreshes the home grid of a SendFragment on each resume. When
 * "status" is true, it rebuilds mBankingList from the "mobile_banking" array, reading id, name and
 * logo for each entry, and notifies adapter. It then posts DismissRunnable index 3 to dismiss the
 * fragment's loading dialog after 100 ms. A JSON error dismisses the dialog at once instead.
 */
package com.brisavio.topup.fragments;

import android.os.Handler;

import com.brisavio.topup.model.MBankingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class MobileBankingRefreshListener implements Response.Listener {
    public final SendFragment fragment;
    public MobileBankingRefreshListener(SendFragment sendFragment) {
        fragment = sendFragment;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject object = (JSONObject) o;
        SendFragment f = fragment;
        try {
            boolean status = object.getBoolean("status");
            if (status) {
                JSONArray jsonArray = object.getJSONArray("mobile_banking");
                // Clearing first keeps each resume from stacking a second copy of every entry.
                f.mBankingList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mobileBankingObj = jsonArray.getJSONObject(i);
                    MBankingModel model = new MBankingModel();
                    model.id = mobileBankingObj.getInt("id");
                    model.name = mobileBankingObj.getString("name");
                    model.image = mobileBankingObj.getString("logo");
                    f.mBankingList.add(model);
                }
                f.adapter.notifyDataSetChanged();
            }
            // Posted on every parsed response, whether status is true or false.
            new Handler().postDelayed(new DismissRunnable(3, this), 100);
        } catch (JSONException e) {
            // A missing key or a wrong type ends the parse: the entries read so far are shown and
            // the spinner is dismissed.
            f.adapter.notifyDataSetChanged();
            f.loading.dismiss();
        }
    }
}
