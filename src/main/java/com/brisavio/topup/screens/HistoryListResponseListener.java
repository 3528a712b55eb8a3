/*
 * Turns the history reply into HistoryItem objects in History's items list and notifies its
 * adapter once. Every path then closes the loading dialog, either through DismissDialogRunnable
 * mode 5 or directly when parsing fails. The items list and the adapter are shared with the
 * activity, so the list must always be followed by a notify call.
 */
package com.brisavio.topup.screens;

import android.os.Handler;

import com.android.volley.Response;
import com.brisavio.topup.model.HistoryItem;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the history list from "data" when "status" is true.
 */
class HistoryListResponseListener implements Response.Listener<JSONObject> {
    public final History activity;

    public HistoryListResponseListener(History activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject jSONObject;
        jSONObject = (JSONObject) response;

        History activity;
        activity = this.activity;

        try {
            // A missing or non-boolean status throws before the list is cleared, so the old items
            // stay.
            if (jSONObject.getBoolean("status")) {
                JSONArray jSONArray;
                jSONArray = jSONObject.getJSONArray("data");
                // The list is cleared before parsing. A JSONException part-way leaves only the
                // earlier entries, which the catch shows before it dismisses the dialog.
                activity.items.clear();
                int i = 0;
                // The loop reads length() on every pass. An empty data array leaves the list
                // cleared, and the adapter shows nothing.
                while (i < jSONArray.length()) {
                    JSONObject jSONObject1;
                    jSONObject1 = jSONArray.getJSONObject(i);
                    int id;
                    // id, history_type, amount, status, created_at and details are all required. A
                    // missing one throws.
                    id = jSONObject1.getInt("id");
                    String history_type,
                            amount,
                            status,
                            created_at;
                    history_type = jSONObject1.getString("history_type");
                    amount = jSONObject1.getString("amount");
                    status = jSONObject1.getString("status");
                    created_at = jSONObject1.getString("created_at");

                    HashMap details;
                    details = new HashMap();
                    JSONObject detailsJson;
                    // details must be an object. An empty object gives an empty map.
                    detailsJson = jSONObject1.getJSONObject("details");
                    Iterator<String> keys;
                    keys = detailsJson.keys();
                    // Every detail value is stored as a string. getString turns numbers into text,
                    // for example 12.5 becomes "12.5".
                    while (keys.hasNext()) {
                        String key;
                        key = keys.next();
                        // The keys come in JSONObject's iteration order, and a HashMap keeps no
                        // order either, so code that reads details must look keys up by name.
                        details.put(key, detailsJson.getString(key));
                    }

                    HistoryItem historyItem;
                    // Each item gets its own new details map, so entries never share one.
                    historyItem = new HistoryItem(
                            id,
                            history_type,
                            amount,
                            status,
                            created_at,
                            details
                    );
                    activity.items.add(historyItem);

                    i++;
                }

                // Notified once after every item has been added, rather than per item.
                activity.adapter.notifyDataSetChanged();
            }
            // The dismiss is posted after 100 ms even when "status" is false.
            Runnable r;
            r = new DismissDialogRunnable(
                    5,
                    this
            );

            // A Handler made here binds to the current looper, which is the main thread for
            // Volley's deliveries.
            new Handler()
                    .postDelayed(
                            r,
                            100
                    );
        } catch (JSONException e) {
            e.printStackTrace();
            // The list may already have been cleared or partly refilled, so the adapter must still
            // be notified before the dialog goes.
            activity.adapter.notifyDataSetChanged();
            activity.loading.dismiss();
        }
    }
}
