/*
 * Handles the reply to the registration request made from PinInputActivity, and both callbacks
 * first dismiss the loading dialog. A reply that has a message counts as success: the message is
 * toasted, and if data.token exists, the token, the is_phone flag and the activity's phone are
 * stored. DelayedAction mode 3 then shows the success dialog 150 ms later. Otherwise field errors
 * or a profile_error are shown as toasts.
 */
package com.brisavio.topup.auth;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import java.util.Iterator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinTokenCallback implements Response.Listener, Response.ErrorListener {

   	public final PinInputActivity activity;
   	public PinTokenCallback(PinInputActivity activity) {
   		this.activity = activity;
  	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Reference to the parent activity
		PinInputActivity a = this.activity;

		// Remove the loading dialog
		a.loading.dismiss();

		Toast.makeText(a, "There was a network or server problem.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResponse(Object response) {
		// Convert the response into a properly casted object
	   	JSONObject responseData = (JSONObject) response;

	   	// Reference to the parent activity
		 PinInputActivity a = this.activity;

		// Remove the loading dialog
		a.loading.dismiss();

		 try {
		   	// The branch order matters: a reply carrying both message and errors is handled only
		   	// as a success.
		   	if (responseData.has("message")) {
			   	// Successful response
				String message = responseData.getString("message");

				// Show the server message
				Toast.makeText(a.getApplicationContext(), message, Toast.LENGTH_LONG).show();

				// Extract the token
				if (responseData.has("data")) {
					JSONObject data = responseData.getJSONObject("data");
					// Without data.token nothing is stored and no dialog appears; only the message
					// toast is shown.
					if (data.has("token")) {
						String token = data.getString("token");
						SharedPreferences.Editor editor = a.prefs.editor;
						editor.putString("auth_token", token);
						editor.apply();
						editor = a.prefs.editor;
						editor.putBoolean("is_phone", true);
						editor.apply();
						editor = a.prefs.editor;
						editor.putString("auth_phone", a.phone);
						editor.apply();

						// Show the registration success dialog after
						// 150ms delay
						new Handler().postDelayed(
							new DelayedAction(3, a),
							150
						);
					}
				}
			} else if (responseData.has("errors")) {
				JSONObject errors = responseData.getJSONObject("errors");

				// Loop through errors
				Iterator<String> fields = errors.keys();
				// Each errors value must be an array of strings. For example,
				// {"phone":["taken","too short"]} gives two toasts, while a non-array value throws
				// and ends in the catch toast.
				while (fields.hasNext()) {
					// Field
					String field = fields.next();

					// Messages for the field
					JSONArray messageArray = errors.getJSONArray(field);
					for (int index = 0; index < messageArray.length(); index++) {
						Toast.makeText(a, messageArray.getString(index), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Errors response
				if (responseData.has("profile_error")) {
					// A reply with none of message, errors or profile_error shows nothing beyond
					// dismissing the dialog.
					String profileErrorMessage = responseData.getString("profile_error");
					Toast.makeText(a, profileErrorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
            Toast.makeText(a, "There was a problem processing the response.", Toast.LENGTH_SHORT).show();
        }
	}
}
