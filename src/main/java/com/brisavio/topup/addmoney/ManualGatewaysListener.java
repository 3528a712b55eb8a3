package com.brisavio.topup.addmoney;

import android.os.Handler;
import android.view.View;

import com.brisavio.topup.model.BankGateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Fills the fragment's gateway list from a response holding "status" and a "data" array.
 */
class ManualGatewaysListener implements Response.Listener {
    public final ManualAddMoney fragment;

    public ManualGatewaysListener(ManualAddMoney fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;

        try {
            // A false status leaves the list and views untouched; only the loader is dismissed.
            if (response.getBoolean("status")) {
                if (response.has("data")) {
                    // The list is cleared first so a repeated response replaces the entries
                    // instead of appending to them.
                    fragment.gateways.clear();
                    JSONArray data = response.getJSONArray("data");

                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); ++i) {
                            // Every key is read with a strict getter, so one item missing a field
                            // throws JSONException.
                            JSONObject item = data.getJSONObject(i);
                            BankGateway bankGateway = new BankGateway();
                            bankGateway.id = item.getInt("id");
                            bankGateway.name = item.getString("name");
                            bankGateway.holderName = item.getString("holder_name");
                            bankGateway.holderNumber = item.getString("holder_number");
                            bankGateway.ibn = item.getString("ibn");
                            bankGateway.branch = item.getString("branch");
                            bankGateway.country = item.getString("country");
                            bankGateway.logo = item.getString("logo");
                            fragment.gateways.add(bankGateway);
                        }

                        // The adapter is notified once, after all items are added.
                        fragment.bankAdapter.notifyDataSetChanged();
                        fragment.noDataView.setVisibility(View.GONE);
                        fragment.gatewayList.setVisibility(View.VISIBLE);
                    } else {
                        // An empty array shows the empty-state view, and the list was already
                        // cleared above.
                        fragment.noDataView.setVisibility(View.VISIBLE);
                        fragment.gatewayList.setVisibility(View.GONE);
                    }
                } else {
                    // Without "data" the old entries are kept but hidden behind the empty-state
                    // view.
                    fragment.noDataView.setVisibility(View.VISIBLE);
                    fragment.gatewayList.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // The gateways read so far stay, and the loader dismissal below still runs.
            e.printStackTrace();
            fragment.bankAdapter.notifyDataSetChanged();
        }

        // Dismisses the loader 100 ms later on a Handler tied to the current thread's looper.
        new Handler().postDelayed(() -> fragment.loader.dismiss(), 100);
    }
}
