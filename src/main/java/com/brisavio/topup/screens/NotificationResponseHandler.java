/*
 * Handles failed notification requests for NotificationActivity. It dismisses the loading dialog
 * and, when the server sent a reply body, reads "message" and errors.session from it. A 401 opens
 * the activity's responseMsg dialog and shows a toast; other statuses and network failures show an
 * error toast and write a log entry. On every path it then posts a DismissDialogRunnable 100 ms
 * later.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.adapters.TimelineNotificationAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationResponseHandler implements Response.ErrorListener, TimelineNotificationAdapter.OnClick {
    public final NotificationActivity activity;

    public NotificationResponseHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NotificationActivity activity = this.activity;
        activity.loading.dismiss();
        // networkResponse is null when no HTTP reply arrived, as with a timeout or a lost
        // connection, so that case only gets the network-error toast.
        if (error.networkResponse != null) {
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                String errorData;
                // The body is decoded as UTF-8 whatever charset the response declared.
                errorData = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                JSONObject jsonObject;
                jsonObject = new JSONObject(errorData);
                // If the body is not valid JSON, the defaults stay ("An error occurred." and an
                // empty session message) and the status check below still runs.
                errorMessage = jsonObject.optString("message", "An error occurred.");
                if (jsonObject.has("errors")) {
                    JSONObject errors;
                    errors = jsonObject.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }
            // On a 401 the dialog shows the message as its title and the session text as its body,
            // and the toast repeats the session text, which is empty when errors.session was
            // absent.
            if (error.networkResponse.statusCode == 401) {
                activity.responseMsg.show();
                activity.responseMsg.showTitleAndMessage(errorMessage, sessionMessage);
                activity.responseMsg.bindOkButton(activity, activity.loading);
                Toast.makeText(
                        activity,
                        sessionMessage,
                        Toast.LENGTH_SHORT
                ).show();
                Log.e("@@@", sessionMessage);
            } else {
                Toast.makeText(
                        activity,
                        "Error: " + errorMessage,
                        Toast.LENGTH_SHORT
                ).show();
                Log.e("@@@", "Error: " + errorMessage);
            }
        } else {
            Toast.makeText(
                    activity,
                    "Network error: " + error.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
        // Posted on every path, whatever the status; new Handler() binds to the calling thread's
        // looper, which for Volley's callbacks is the main thread.
        Runnable r = new DismissDialogRunnable(14, activity);

        new Handler()
                .postDelayed(
                        r,
                        100
                );
    }
}
