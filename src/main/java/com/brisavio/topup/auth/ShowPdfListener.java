/*
 * Handles the JSON reply for ShowActivity. When "status" is true, it saves the video URL, starts
 * the PDF download and schedules ShowActivityTask 0 after one second. In every case it also
 * schedules ShowActivityTask 1 after 100 ms.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class ShowPdfListener implements Response.Listener {
    public final ShowActivity activity;

    public ShowPdfListener(ShowActivity showActivity) {
        activity = showActivity;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            boolean status = response.getBoolean("status");
            Log.e("@@@", response.toString());
            if (status) {
                JSONObject data = response.getJSONObject("data");
                String pdf = data.getString("pdf");
                activity.videoUrl = data.getString("video");
                activity.new RetrievePDFStream().execute(pdf);

                new Handler().postDelayed(new ShowActivityTask(this, 0), 1000);

            }

            new Handler().postDelayed(new ShowActivityTask(this, 1), 100);

        } catch (JSONException e) {
            // A missing "status", or a missing "data", "pdf" or "video" when status is true, ends
            // here as an unchecked exception on the main thread.
            throw new RuntimeException(e);
        }


    }
}
