/*
 * Shows a failed Volley request to the user, with kind choosing the target activity class: 1
 * ChatActivity, 2 CompanyActivity, 3 Complain, 4 HelpLineActivity, 5 History, 6 MobileBanking, 7
 * PinTransferActivity, and any other value Recharge. Every kind but 7 decodes the response body as
 * UTF-8 JSON and takes message (default "An error occurred.") and errors.session. It then shows
 * the session text on HTTP 401, "Error: " plus the message on other statuses, and "Network error:
 * " plus the exception message when there is no response. All kinds but 4 then post a follow-up
 * runnable on a new Handler 100 ms later.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements Response.ErrorListener {
	/**
	 * Held as the common base type and cast per branch; if it does not match kind, the cast fails
	 * only when an error arrives.
	 */
	public final AppCompatActivity target;
	/**
	 * Selects the branch in onErrorResponse; values outside 1 to 7 fall to the Recharge branch.
	 */
	public final int kind;

	@Override
	public void onErrorResponse(VolleyError error) {
		// Stays empty unless the body is JSON with an errors object holding session; the 401
		// branches rely on that empty value to pick their fallback.
		String session = "";
		JSONObject errorJson;
		AppCompatActivity target = this.target;
		// Kept when the body has no message field or is not JSON.
		String error_msg = "An error occurred.";
		switch (this.kind) {
			case 1:
				NetworkResponse networkResponse = error.networkResponse;
				// A null networkResponse means no body to read, so the error's own message is
				// shown instead.
				if (networkResponse != null) {
					try {
						// Volley hands over raw bytes, so the body is decoded here as UTF-8 before
						// JSON parsing.
						String respond = new String(networkResponse.data, StandardCharsets.UTF_8);
						JSONObject errorJson2 = new JSONObject(respond);
						// The message is assigned before errors is read, so it survives if reading
						// errors throws.
						error_msg = errorJson2.optString("message", error_msg);

						if (errorJson2.has("errors")) {
							JSONObject errors = errorJson2.getJSONObject("errors");
							if (errors.has("session")) {
								session = errors.getString("session");
							}
						}

					} catch (JSONException e) {
						// A body that is not JSON leaves error_msg and session at their defaults
						// and still falls through to the status check below.
						e.printStackTrace();
						Log.e("@@@", e.getMessage());
					}
					// Only a 401 shows the session text instead of the message. Without
					// errors.session the message is shown.
					if (networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((ChatActivity) target).showToast(session.isEmpty() ? error_msg : session);
						Log.e("@@@", session);
					} else {
						((ChatActivity) target).showToast("Error: " + error_msg);
						Log.e("@@@", "Error: " + error_msg);
					}
				} else {
					((ChatActivity) target).showToast("Network error: " + error.getMessage());
					Log.e("@@@", "Network error: " + error.getMessage());
				}
				// new Handler() binds to the calling thread's Looper, which under Volley's default
				// delivery is the main thread; the follow-up runs 100 ms after the toast is
				// queued.
				new Handler().postDelayed(new DismissDialogRunnable(2, (ChatActivity) target), 100L);
				return;
			case 2:
				NetworkResponse networkResponse2 = error.networkResponse;
				if (networkResponse2 != null) {
					try {
						String body = new String(networkResponse2.data, StandardCharsets.UTF_8);

						errorJson = new JSONObject(body);
						error_msg = errorJson.optString("message", error_msg);

						if (errorJson.has("errors")) {
							JSONObject errors = errorJson.getJSONObject("errors");
							if (errors.has("session")) {
								session = errors.getString("session");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("@@@", e.getMessage());
					}
					// On 401 this screen opens its responseMsg dialog, passes the message and
					// session to showTitleAndMessage, binds its OK button to the activity and
					// loading dialog, and also toasts session even when it is empty.
					if (networkResponse2.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((CompanyActivity) target).responseMsg.show();
						((CompanyActivity) target).responseMsg.showTitleAndMessage(error_msg, session);
						((CompanyActivity) target).responseMsg.bindOkButton((CompanyActivity) target, ((CompanyActivity) target).loading);
						Toast.makeText((CompanyActivity) target, session, Toast.LENGTH_SHORT).show();
						Log.e("@@@", session);
					} else {
						Toast.makeText((CompanyActivity) target, "Error: " + error_msg, Toast.LENGTH_SHORT).show();
						Log.e("@@@", "Error: " + error_msg);
					}
				} else {
					Toast.makeText((CompanyActivity) target, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
					Log.e("@@@", "Network error: " + error.getMessage());
				}
				new Handler().postDelayed(new DismissDialogRunnable(11, (CompanyActivity) target), 100L);
				return;
			case 3:
				NetworkResponse networkResponse3 = error.networkResponse;
				if (networkResponse3 != null) {
					try {
						String body2 = new String(networkResponse3.data, StandardCharsets.UTF_8);
						JSONObject errorJson4 = new JSONObject(body2);
						String error_msg2 = errorJson4.optString("message", error_msg);
						if (errorJson4.has("errors")) {
							JSONObject errors2 = errorJson4.getJSONObject("errors");
							if (errors2.has("session")) {
								session = errors2.getString("session");
							}
						}
						// Unlike kinds 1 and 2, the message is committed only at the end of the
						// try, so an errors value that is not an object throws first and the
						// default message is shown.
						error_msg = error_msg2;
					} catch (JSONException e2) {
						e2.printStackTrace();
						Log.e("@@@", e2.getMessage());
					}
					if (networkResponse3.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((Complain) target).responseMsg.show();
						((Complain) target).responseMsg.showTitleAndMessage(error_msg, session);
						((Complain) target).responseMsg.bindOkButton((Complain) target, ((Complain) target).loading);
						Toast.makeText((Complain) target, session, Toast.LENGTH_SHORT).show();
						Log.e("@@@", session);
					} else {
						Toast.makeText((Complain) target, "Error: " + error_msg, Toast.LENGTH_SHORT).show();
						Log.e("@@@", "Error: " + error_msg);
					}
				} else {
					Toast.makeText((Complain) target, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
					Log.e("@@@", "Network error: " + error.getMessage());
				}
				new Handler().postDelayed(new DismissDialogRunnable(12, (Complain) target), 100L);
				return;
			case 4:
				((HelpLineActivity) target).loading.dismiss();
				// Kind 4 dismisses its loading dialog at once, before reading the body, and posts
				// no follow-up runnable afterwards.
				NetworkResponse networkResponse4 = error.networkResponse;
				if (networkResponse4 != null) {
					try {
						String body3 = new String(networkResponse4.data, StandardCharsets.UTF_8);
						JSONObject errorJson5 = new JSONObject(body3);
						String error_msg3 = errorJson5.optString("message", error_msg);
						if (errorJson5.has("errors")) {
							JSONObject errors3 = errorJson5.getJSONObject("errors");
							if (errors3.has("session")) {
								session = errors3.getString("session");
							}
						}
						error_msg = error_msg3;
					} catch (JSONException e3) {
						e3.printStackTrace();
					}
					// A 401 with no session text shows the fixed words Session Expired instead of
					// the server message.
					if (networkResponse4.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((HelpLineActivity) target).showToast(session.isEmpty() ? "Session Expired" : session);
					} else {
						((HelpLineActivity) target).showToast("Error: " + error_msg);
					}
				} else {
					((HelpLineActivity) target).showToast("Network error: " + error.getMessage());
				}
				return;
			case 5:
				// Same flow as kind 2 on the History screen, ending with code 13 for the
				// follow-up.
				NetworkResponse networkResponse5 = error.networkResponse;
				if (networkResponse5 != null) {
					try {
						String body4 = new String(networkResponse5.data, StandardCharsets.UTF_8);
						JSONObject errorJson6 = new JSONObject(body4);
						String error_msg4 = errorJson6.optString("message", error_msg);
						if (errorJson6.has("errors")) {
							JSONObject errors4 = errorJson6.getJSONObject("errors");
							if (errors4.has("session")) {
								session = errors4.getString("session");
							}
						}
						error_msg = error_msg4;
					} catch (JSONException e4) {
						e4.printStackTrace();
						Log.e("@@@", e4.getMessage());
					}
					if (networkResponse5.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((History) target).responseMsg.show();
						((History) target).responseMsg.showTitleAndMessage(error_msg, session);
						((History) target).responseMsg.bindOkButton((History) target, ((History) target).loading);
						Toast.makeText((History) target, session, Toast.LENGTH_SHORT).show();
						Log.e("@@@", session);
					} else {
						Toast.makeText((History) target, "Error: " + error_msg, Toast.LENGTH_SHORT).show();
						Log.e("@@@", "Error: " + error_msg);
					}
				} else {
					Toast.makeText((History) target, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
					Log.e("@@@", "Network error: " + error.getMessage());
				}
				new Handler().postDelayed(new DismissDialogRunnable(13, (History) target), 100L);
				return;
			case 6:
				// Same flow as kind 2, but through MobileBanking's responseMessage and
				// loadingDialog fields, with no logging, and with a DismissDialogTask using code 1
				// as the follow-up.
				NetworkResponse networkResponse6 = error.networkResponse;
				if (networkResponse6 != null) {
					try {
						String body5 = new String(networkResponse6.data, StandardCharsets.UTF_8);
						JSONObject errorJson7 = new JSONObject(body5);
						String error_msg5 = errorJson7.optString("message", error_msg);
						if (errorJson7.has("errors")) {
							JSONObject errors5 = errorJson7.getJSONObject("errors");
							if (errors5.has("session")) {
								session = errors5.getString("session");
							}
						}
						error_msg = error_msg5;
					} catch (JSONException e5) {
						e5.printStackTrace();
					}
					if (networkResponse6.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((MobileBanking) target).responseMessage.show();
						((MobileBanking) target).responseMessage.showTitleAndMessage(error_msg, session);
						((MobileBanking) target).responseMessage.bindOkButton((MobileBanking) target, ((MobileBanking) target).loadingDialog);
						Toast.makeText((MobileBanking) target, session, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText((MobileBanking) target, "Error: " + error_msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText((MobileBanking) target, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
				}
				new Handler().postDelayed(new DismissDialogTask((MobileBanking) target, 1), 100L);

			return;
			case 7:
				// Kind 7 ignores the response and its status entirely and shows one fixed text.
				Toast.makeText((PinTransferActivity) target, "Network error", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new DismissDialogRunnable(15, (PinTransferActivity) target), 100L);
				return;
			default:
				// Any kind not listed above, including 0 or negatives, lands here and treats
				// target as Recharge.
				NetworkResponse networkResponse7 = error.networkResponse;
				if (networkResponse7 != null) {
					try {
						String body6 = new String(networkResponse7.data, StandardCharsets.UTF_8);
						JSONObject errorJson8 = new JSONObject(body6);
						String error_msg6 = errorJson8.optString("message", error_msg);
						if (errorJson8.has("errors")) {
							JSONObject errors6 = errorJson8.getJSONObject("errors");
							if (errors6.has("session")) {
								session = errors6.getString("session");
							}
						}
						error_msg = error_msg6;
					} catch (JSONException e6) {
						e6.printStackTrace();
					}
					if (networkResponse7.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						((Recharge) target).responseMsg.show();
						((Recharge) target).responseMsg.showTitleAndMessage(error_msg, session);
						((Recharge) target).responseMsg.bindOkButton((Recharge) target, ((Recharge) target).loading);
						Toast.makeText((Recharge) target, session, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText((Recharge) target, "Error: " + error_msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText((Recharge) target, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
				}
				new Handler().postDelayed(new DismissLoadingRunnable((Recharge) target, 1), 100L);
				return;
		}
	}

	/**
	 * Stores the pair as given; nothing checks that target matches kind until an error arrives.
	 */
	public ErrorResponseHandler(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;

	}
}
