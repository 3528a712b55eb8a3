/*
 * Volley callbacks for requests made from PInActivity. onResponse handles the logout reply
 * whatever the mode: a true status removes auth_token, and 600 ms later PinDelayedAction mode 2
 * opens the login screen. onErrorResponse in mode 0 parses the server's JSON error body to show a
 * message, using a dialog for 401 session errors, and then posts the delayed dismissal of the
 * loading dialog. Other modes dismiss it at once and log the error.
 */
package com.brisavio.topup.auth;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinResponseCallback implements Response.ErrorListener, Response.Listener {

    public final int mode;
    public final PInActivity activity;

    public PinResponseCallback(PInActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 0:
            {
                // Get reference to the activity
                PInActivity a = this.activity;

                int pin_login_flag = PInActivity.DEFAULT_FLAG;

                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // without a connection, and then only the network toast is shown.
                if (error.networkResponse != null) {
                    // A response was received, but it indicates an error
                    String errorMessage = "An error occurred."; // Default
                    String sessionErrorMessage = "";
                    // A parse failure keeps the defaults, so a 401 with a non-JSON body still
                    // shows the dialog with "An error occurred." and an empty session text.
                    try {
                        // Decode the raw error response data bytes
                        String responseData = new String(error.networkResponse.data, StandardCharsets.UTF_8);

                        // Convert them into a JSON object
                        JSONObject errorJson = new JSONObject(responseData);

                        // Extract the main message using optString for safety
                        errorMessage = errorJson.optString("message", "An error occurred.");

                        // --- Check for the session error inside "errors" ---
                        if (errorJson.has("errors")) {
                            // Only errors.session is read. For example,
                            // {"message":"Unauthenticated","errors":{"session":"Expired"}} gives
                            // the title "Unauthenticated" and the text "Expired".
                            JSONObject errorsObject = errorJson.getJSONObject("errors");

                            // Check if the "session" key exists within "errors"
                            if (errorsObject.has("session")) {
                                sessionErrorMessage = errorsObject.getString("session");
                            }
                        }
                        // --- End specific check ---

                    } catch (JSONException parseException) {
                        parseException.printStackTrace();
                        Log.e("@@@", parseException.getMessage());
                    }

                    // Process based on the status code within the response
                    if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) { // 401
                        a.responseMessage.show();
                        a.responseMessage.showTitleAndMessage(errorMessage, sessionErrorMessage);
                        a.responseMessage.bindOkButton(a, a.loading);
                        Toast.makeText(a, sessionErrorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", sessionErrorMessage);

                    } else {
                        Toast.makeText(a, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + errorMessage);
                    }

                } else {
                    // No response received
                    Toast.makeText(a, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                // Dismiss the loading dialog after 1500ms
                new Handler().postDelayed(
                        new PinDelayedAction(a, 1),
                        1500
                );

                return;
            }

            default:
            {

                // Get reference to the parent activity
                PInActivity a = this.activity;

                // Other modes, including 2 used as the logout error listener, dismiss the dialog
                // immediately and log the error.
                a.loading.dismiss();

                Log.e("error", String.valueOf(error));

            }
        }
    }

    @Override
    public final void onResponse(Object response) {

        // Convert the response into a properly casted object
        JSONObject responseData = (JSONObject) response;

        // The pin request
        int pin_request = PInActivity.DEFAULT_FLAG;

        // Get reference to the parent activity
        PInActivity a = this.activity;
        // A JSONException, for example when the status key is missing, dismisses the dialog and
        // leaves the stored token in place.
        try {
            // Parse the server response
            if (responseData.getBoolean("status")) {
                // Dismiss the loading dialog
                a.loading.dismiss();

                // Remove the authentication token
                a.prefs.editor.remove("auth_token").apply();

                // After 600ms delay go to the login activity
                new Handler().postDelayed(
                        new PinDelayedAction(a, 2),
                        600
                );
            } else {
                // A false status keeps the token, so the user stays on the PIN screen.
                a.loading.dismiss();
                Toast.makeText(a, "Logout Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            a.loading.dismiss();
            e.printStackTrace();
        }
    }
}
