/*
 * Handles several buttons on the Profile screen, with the action given at construction choosing
 * the branch: 0 saves name, phone and picture, 1 changes the PIN, 2 changes the password, 3 closes
 * the screen, 4 asks for an image source, and any other value starts logout. The three form
 * branches check fields in order and stop at the first failure, setting an error on that field and
 * focusing it. On success they hide the keyboard, show loading and send a JSON body through a
 * dedicated request type with a 10000 ms timeout and one retry. Success and error replies go to
 * ProfileRequestListener under the paired codes 4/5, 0/1 and 2/3.
 */
package com.brisavio.topup.screens;

import android.os.Handler;
import android.view.View;

import com.brisavio.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppUtils;
import app.ids.StringRes;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 pick the cases below; any other value falls to the logout default.
     */
    public final int action;
    public final Profile profile;

    @Override
    public final void onClick(View view) {
        Profile profile = this.profile;
        switch (this.action) {
            case 0:
                String text = AppUtils.textOf(profile.nameField);
                String text2 = AppUtils.textOf(profile.phoneField);
                // Name is checked before phone, so only the first empty field is flagged per
                // click.
                if (text.isEmpty()) {
                    profile.nameField.setError(profile.getString(StringRes.required));
                    profile.nameField.requestFocus();
                    return;
                }
                if (text2.isEmpty()) {
                    profile.phoneField.setError(profile.getString(StringRes.required));
                    profile.phoneField.requestFocus();
                    return;
                }
                Helper.hideKeyboard(profile);
                profile.loading.show();
                String encodedImage = profile.encodedImage;
                JSONObject jSONObject = new JSONObject();
                try {
                    // org.json removes a key that is put with a null value, so with no
                    // encodedImage the body carries only name and phone.
                    jSONObject.put("profile", encodedImage);
                    jSONObject.put("name", text);
                    jSONObject.put("phone", text2);
                    // This branch builds its queue from the application context; the PIN and
                    // password branches use the activity.
                    RequestQueue requestQueue = Volley.newRequestQueue(profile.getApplicationContext());
                    ProfileUpdateRequest jObjRequest = new ProfileUpdateRequest(profile, profile.updateDataUrl, jSONObject, new ProfileRequestListener(profile, 4), new ProfileRequestListener(profile, 5));

                    jObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(jObjRequest);

                } catch (JSONException e) {
                    // A JSONException here is rethrown unchecked rather than reported to the user.
                    throw new RuntimeException(e);
                }
                return;

            case 1:
                String text3 = AppUtils.textOf(profile.oldPinField);
                String text4 = AppUtils.textOf(profile.newPinField);
                String text5 = AppUtils.textOf(profile.confirmPinField);
                if (text3.isEmpty()) {
                    profile.oldPinField.setError("Current pin");
                    profile.oldPinField.requestFocus();
                    return;
                } else if (text4.length() != 6) {
                    profile.newPinField.setError("New 6 digit pin");
                    profile.newPinField.requestFocus();
                    return;
                } else if (!text5.equalsIgnoreCase(text4)) {
                    profile.confirmPinField.setError("Confirm pin is not matched");
                    profile.confirmPinField.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(profile);
                    profile.loading.show();
                    JSONObject jSONObject3 = new JSONObject();
                    try {
                        jSONObject3.put("oldPin", text3);
                        // The confirmation text is sent as the new PIN; it matched newPinField
                        // only up to case.
                        jSONObject3.put("newPin", text5);

                        RequestQueue queue = Volley.newRequestQueue(profile);
                        ProfilePinRequest jObjRequest = new ProfilePinRequest(profile, profile.changePinUrl, jSONObject3, new ProfileRequestListener(profile, 0), new ProfileRequestListener(profile, 1));

                        jObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(jObjRequest);
                        return;
                    } catch (JSONException e2) {
                        throw new RuntimeException(e2);
                    }
                }

            case 2:
                String text6 = AppUtils.textOf(profile.oldPasswordField);
                String text7 = AppUtils.textOf(profile.newPasswordField);
                String text8 = AppUtils.textOf(profile.confirmPasswordField);
                if (text6.isEmpty()) {
                    profile.oldPasswordField.setError(profile.getString(StringRes.required));
                    profile.oldPasswordField.requestFocus();
                    return;
                } else if (text7.length() < 6) {
                    profile.newPasswordField.setError(profile.getString(StringRes.minimum_6_digits_password));
                    profile.newPasswordField.requestFocus();
                    return;
                } else if (!text8.equals(text7)) {
                    profile.confirmPasswordField.setError(profile.getString(StringRes.confirm_password_is_not_matched));
                    profile.confirmPasswordField.requestFocus();
                    return;
                }

                Helper.hideKeyboard(profile);
                profile.loading.show();
                JSONObject jSONObject5 = new JSONObject();
                try {
                    jSONObject5.put("oldPassword", text6);
                    // Sent from the confirmation field, which equals the new password exactly
                    // after the check above.
                    jSONObject5.put("newPassword", text8);
                    RequestQueue queue = Volley.newRequestQueue(profile);
                    ProfilePasswordRequest jObjRequest = new ProfilePasswordRequest(profile, profile.changePasswordUrl, jSONObject5, new ProfileRequestListener(profile, 2), new ProfileRequestListener(profile, 3));
                    jObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(jObjRequest);
                    return;
                } catch (JSONException e3) {
                    throw new RuntimeException(e3);
                }

            case 3:
                profile.finish();
                return;
            case 4:
                AlertDialog.Builder builder = new AlertDialog.Builder(profile);
                builder.setTitle(StringRes.choose_an_option);
                String[] items = new String[]{profile.getString(StringRes.take_photo_), profile.getString(StringRes.choose_image)};
                // setItems reports the tapped index to DocumentSourceListener mode 1: 0 for taking
                // a photo, 1 for choosing an image.
                DocumentSourceListener listener = new DocumentSourceListener(profile, 1);
                builder.setItems(items, listener);
                builder.create().show();
                return;
            default:
                profile.loading.show();
                // After one second ProfileRunnable mode 0 sends the logout request, and the
                // loading dialog stays up meanwhile.
                new Handler().postDelayed(new ProfileRunnable(profile,0), 1000);
        }
    }

    public ProfileClickListener(Profile profile, int n) {
        this.action = n;
        this.profile = profile;
    }
}
