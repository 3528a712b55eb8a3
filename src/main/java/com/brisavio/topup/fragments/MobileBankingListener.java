/*
 * Volley success listener for the mobile banking sheet of a SendFragment. When the response's
 * "status" is true, it replaces bankingList with one MBankingModel per entry of "mobile_banking"
 * (id, name and logo as image) and refreshes bankingAdapter. It then posts DismissRunnable index 2
 * to close the fragment's loading dialog 100 ms later, including when status is false.
 */
package com.brisavio.topup.fragments;

import android.os.Handler;

import com.brisavio.topup.model.MBankingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class MobileBankingListener implements Response.Listener {
    public final SendFragment fragment;
    public MobileBankingListener(SendFragment sendFragment) {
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
                // Cleared before refilling, so a repeated response replaces the list instead of
                // appending duplicates.
                f.bankingList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mobileBankingObj = jsonArray.getJSONObject(i);
                    MBankingModel model = new MBankingModel();
                    model.id = mobileBankingObj.getInt("id");
                    model.name = mobileBankingObj.getString("name");
                    model.image = mobileBankingObj.getString("logo");
                    f.bankingList.add(model);
                }
                f.bankingAdapter.notifyDataSetChanged();
            }
            // Handler() binds to the calling thread's looper; Volley delivers responses on the
            // main thread, so the dismiss runs there.
            new Handler().postDelayed(new DismissRunnable(2, this), 100);
        } catch (JSONException e) {
            // A missing key or a wrong type ends the parse: the entries read so far are shown and
            // the spinner is dismissed.
            f.bankingAdapter.notifyDataSetChanged();
            f.loading.dismiss();
        }
    }
}
