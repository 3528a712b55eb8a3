/*
 * Parses the history response into HistoryItem objects in the fragment's shared items list. When
 * status is true, it clears the list, builds one HistoryItem from each entry's fields and its
 * details object, and then notifies the adapter. A 100 ms delayed DismissRunnable is posted
 * whether or not status is true. A JSON error skips that post and instead notifies the adapter and
 * dismisses the loading dialog directly.
 */
package com.brisavio.topup.fragments;

import android.os.Handler;

import com.brisavio.topup.model.HistoryItem;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class HistoryResponseListener implements Response.Listener {

  public final HistoryFragment fragment;

  public HistoryResponseListener(HistoryFragment f) {
    fragment = f;
  }

  @Override
  public final void onResponse(Object o) {

    JSONObject r = (JSONObject) o;
    HistoryFragment fragment = this.fragment;

    try {

      // A missing status key also throws JSONException and ends in the catch below.
      boolean isSuccess = r.getBoolean("status");
      if (isSuccess) {

        JSONArray data = r.getJSONArray("data");
        // Clearing first keeps a refetch on resume from duplicating rows already shown.
        fragment.items.clear();

        for (int i = 0; i < data.length(); i++) {

          // Every field and the details object are required. A missing one throws JSONException,
          // which stops the parse with the items added so far; the catch below shows those and
          // dismisses the spinner.
          JSONObject itemObj = data.getJSONObject(i);

          int id = itemObj.getInt("id");
          String type = itemObj.getString("history_type");
          String amount = itemObj.getString("amount");
          String status = itemObj.getString("status");
          String date = itemObj.getString("created_at");
          HashMap<String, String> details = new HashMap<>();
          JSONObject detailsObj = itemObj.getJSONObject("details");
          Iterator<String> keys = detailsObj.keys();

          while (keys.hasNext()) {

            String k = keys.next();
            // getString turns non-string values into text, so a details value of 5 is stored as
            // "5".
            String v = detailsObj.getString(k);
            details.put(k, v);
          }

          HistoryItem item = new HistoryItem(id, type, amount, status, date, details);
          fragment.items.add(item);

        }

        fragment.adapter.notifyDataSetChanged();
      }

      // The no-argument Handler binds to the current thread's looper, which is the main thread
      // where Volley delivers responses.
      Handler handler = new Handler();
      Runnable runnable = new DismissRunnable(0, this);
      handler.postDelayed(runnable, 100);

    } catch (JSONException e) {
      e.printStackTrace();
      fragment.adapter.notifyDataSetChanged();
      fragment.loading.dismiss();
    }
  }

}
