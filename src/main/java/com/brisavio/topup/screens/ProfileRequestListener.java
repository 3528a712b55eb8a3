/*
 * Handles the Profile screen's Volley replies and errors, using the mode fixed at construction. On
 * success, mode 0 handles a PIN change, mode 2 a password change, mode 4 a status and message
 * reply, mode 6 logout, and any other mode fills the profile fields. Most success paths do not
 * close the loading dialog themselves; they post a ProfileRunnable with its own mode after a
 * delay. All modes read and write the same Profile views, loading dialog, responseMsg and
 * preferences.
 */
package com.brisavio.topup.screens;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brisavio.topup.R;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one request, and mode picks the branch in both e and f. e handles modes 1,
 * 3, 5 and 7 and sends every other mode to its default branch. f handles modes 0, 2, 4 and 6 and
 * sends every other mode to its default branch.
 */
public final class ProfileRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * The same number means different things in the two callbacks. For example, mode 1 is a toast
     * case on error but falls to the profile fill-in branch on success.
     */
    public final int mode;
    /**
     * Every branch reaches the screen's views, dialogs and preferences through this field.
     */
    public final Profile profile;

    public ProfileRequestListener(Profile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    /**
     * Modes 1, 3 and 5 dismiss the loading dialog and show the same network-error toast. Mode 7
     * dismisses the dialog and only logs.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        Profile profile = this.profile;
        switch (mode) {
            // Cases 1 and 5 resolve the string themselves, while case 3 passes the resource id.
            // All three show the same text.
            case 1:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, profile.getString(R.string.network_error_please_try_again), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, R.string.network_error_please_try_again, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, profile.getString(R.string.network_error_please_try_again), Toast.LENGTH_SHORT).show();
                return;
            case 7:
                profile.loading.dismiss();
                Log.e("error", String.valueOf(error));
                return;
            default:
                // This branch never dismisses the loading dialog itself. ProfileRunnable mode 2 is
                // scheduled 100 ms later on every path through it.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    String message = "An error occurred.";
                    String session = "";
                    try {
                        // The bytes are decoded with the platform default charset. If parsing
                        // stops partway, message and session keep whatever was read so far,
                        // falling back to the generic text and "".
                        String body = new String(response.data);
                        JSONObject json = new JSONObject(body);
                        message = json.optString("message", "An error occurred.");
                        if (json.has("errors")) {
                            JSONObject errors = json.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On a 401 the session text goes to both the response dialog and a toast. When
                    // the body had no errors.session, both show "".
                    if (response.statusCode == 401) {
                        profile.responseMsg.show();
                        profile.responseMsg.showTitleAndMessage(message, session);
                        // The loading dialog is handed to the OK button binding here, and
                        // ProfileRunnable mode 2 is still queued below on this path.
                        profile.responseMsg.bindOkButton(profile, profile.loading);
                        Toast.makeText(profile, session, Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, a 422 reply with {"message":"Invalid"} shows "Error:
                        // Invalid".
                        Toast.makeText(profile, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // getMessage can return null, in which case the toast reads "Network error:
                    // null".
                    Toast.makeText(profile, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                new Handler().postDelayed(new ProfileRunnable(profile, 2), 100L);
                return;
        }
    }

    @Override
    public final void onResponse(JSONObject json) {
        Profile profile = this.profile;
        int mode = this.mode;
        switch (mode) {
            case 0:
                try {
                    // This is scheduled before the body is inspected, so ProfileRunnable mode 4
                    // runs even when parsing below fails or the body has neither key.
                    new Handler().postDelayed(new ProfileRunnable(profile, 4), 100L);
                    if (json.has("message")) {
                        String message = json.getString("message");
                        Toast.makeText(profile.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        // The fields are cleared only on a message reply. An errors reply leaves
                        // them filled for correction.
                        profile.oldPinField.setText("");
                        profile.newPinField.setText("");
                        profile.confirmPinField.setText("");
                    } else if (json.has("errors")) {
                        // getString coerces the value, so an errors object or array arrives as its
                        // JSON text and is shown raw in the field error and the toast.
                        String errors = json.getString("errors");
                        // Focus always goes to the old PIN field, whichever field the error
                        // concerns.
                        profile.oldPinField.requestFocus();
                        profile.oldPinField.setError(errors);
                        Toast.makeText(profile, errors, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (JSONException e) {
                    // Loading is dismissed here at once, and the mode 4 runnable already queued
                    // still runs 100 ms later.
                    profile.loading.dismiss();
                    return;
                }
            case 2:
                try {
                    // As in mode 0, the runnable is queued first, so mode 3 runs whatever the body
                    // holds.
                    new Handler().postDelayed(new ProfileRunnable(profile, 3), 100L);
                    if (json.has("message")) {
                        String message = json.getString("message");
                        Toast.makeText(profile.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        profile.oldPasswordField.setText("");
                        profile.newPasswordField.setText("");
                        profile.confirmPasswordField.setText("");
                    } else if (json.has("errors")) {
                        // As with the PIN, an errors object is shown as raw JSON text, and focus
                        // always goes to the old password field.
                        String errors = json.getString("errors");
                        profile.oldPasswordField.requestFocus();
                        profile.oldPasswordField.setError(errors);
                        Toast.makeText(profile, errors, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (JSONException e) {
                    // The mode 3 runnable was queued before the failure, so it still runs after
                    // this dismiss.
                    profile.loading.dismiss();
                    return;
                }
            case 4:
                try {
                    // getBoolean throws when status is missing. This mode then only logs and
                    // leaves the loading dialog as it is.
                    if (json.getBoolean("status")) {
                        // The message toast comes through ToastRunnable mode 5 one second later.
                        // This mode never touches the loading dialog itself.
                        new Handler().postDelayed(new ToastRunnable(profile, json.getString("message"), 5), 1000L);
                    } else if (json.has("errors")) {
                        // showServerErrors receives the whole reply, not only the errors value.
                        profile.showServerErrors(json);
                        Log.e("@@@", "Res Error: " + json);
                    }
                    return;
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    return;
                }
            case 6:
                try {
                    if (json.getBoolean("status")) {
                        // Loading is dismissed first on both outcomes.
                        profile.loading.dismiss();
                        // Only the auth_token key is removed, so every other saved value stays.
                        SharedPreferences.Editor editor = profile.preferences.editor;
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.remove("auth_token");
                        editor.apply();
                        // Mode 5 is posted only after a true status. A false status keeps the
                        // token and shows the logout_failed text.
                        new Handler().postDelayed(new ProfileRunnable(profile, 5), 600L);
                    } else {
                        profile.loading.dismiss();
                        Toast.makeText(profile, R.string.logout_failed, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (JSONException e) {
                    // A missing status ends up here without dismissing loading or clearing the
                    // token.
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // Unlike the other modes, a JSONException here, such as a reply without data, is
                    // rethrown as a RuntimeException.
                    if (json.getBoolean("status")) {
                        // getJSONObject throws if data is missing or is not an object. The
                        // optString reads below give "" for absent keys, so a partial data object
                        // still fills what it has.
                        JSONObject data = json.getJSONObject("data");
                        profile.nameField.setText(data.optString("name"));
                        profile.phoneField.setText(data.optString("phone"));
                        profile.emailField.setText(data.optString("email"));
                        // ic_user is shown while the image loads.
                        Glide.with(profile).load(data.optString("profile")).placeholder(R.drawable.ic_user).into(profile.profileImage);
                    }
                    // This also runs when status is false; only the field fill-in depends on
                    // status.
                    new Handler().postDelayed(new ProfileRunnable(profile, 1), 100L);
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
