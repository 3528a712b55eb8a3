package com.brisavio.topup.fragments;

import android.os.Handler;

import com.brisavio.topup.model.MBankingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import y0.m_2;

/**
 * Turns the mobile_banking array into MBankingModel entries in the fragment's list, then notifies
 * the adapter.
 */
class MobileBankingListener implements m_2 {
    public final SendFragment fragment;
    public MobileBankingListener(SendFragment sendFragment) {
        fragment = sendFragment;
    }

    @Override
    public void f(Object o) {
        JSONObject object = (JSONObject) o;
        SendFragment f = fragment;
        try {
            boolean status = object.getBoolean("status");
            // If status is false, the list keeps its current contents, but the spinner is still
            // dismissed.
            if (status) {
                JSONArray jsonArray = object.getJSONArray("mobile_banking");
                // The list is cleared first so that repeated responses do not add duplicate
                // entries.
                f.mBankingList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mobileBankingObj = jsonArray.getJSONObject(i);
                    MBankingModel model = new MBankingModel();
                    model.id = mobileBankingObj.getInt("id");
                    model.name = mobileBankingObj.getString("name");
                    model.image = mobileBankingObj.getString("logo");
                    f.mBankingList.add(model);
                }
                f.adapter.d();
            }
            // Index 2 makes DismissRunnable cast its target back to this listener. Dismissal waits
            // 100 ms.
            new Handler().postDelayed(new DismissRunnable(2, this), 100);
        } catch (JSONException e) {
            // A missing key or a wrong type is rethrown unchecked, and the dismissal above is
            // never posted.
            throw new RuntimeException(e);
        }
    }
}
