/*
 * Handles Volley results for the profile screen's requests. In onResponse, kind 1 handles logout:
 * a true status removes auth_token and schedules ProfileDelayedTask kind 4, which opens login
 * after 600 ms. Any other kind fills the name, balance, avatar and saved currency from "data".
 * onErrorResponse kind 0 parses the error body like the other handlers and dismisses loading
 * through a delayed task. Any other kind dismisses loading at once and logs the error.
 */
package com.brisavio.topup.fragments;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileResponseHandler implements Response.ErrorListener, Response.Listener {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileResponseHandler(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        int i = this.kind;
        ProfileFragment profileFragment = this.fragment;
        switch (i) {
            case 1:
                int logoutFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                try {
                    // getBoolean throws if "status" is missing or not a boolean, which sends
                    // control to the catch.
                    if (json.getBoolean("status")) {
                        profileFragment.loading.dismiss();
                        // The shared editor from prefs is used; apply writes asynchronously, and
                        // the token is removed before the 600 ms delay starts.
                        SharedPreferences.Editor editor = profileFragment.prefs.editor;
                        editor.remove("auth_token");
                        editor.apply();
                        new Handler().postDelayed(new ProfileDelayedTask(profileFragment, 4), 600L);
                    } else {
                        profileFragment.loading.dismiss();
                        Toast.makeText(profileFragment.getContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    profileFragment.loading.dismiss();
                    Log.e("ProfileFragment", "Logout parse error", e);
                    profileFragment.showToast("Logout failed");
                }
                return;
            default:
                int profileFlag = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                try {
                    // With a false status nothing on screen changes, but loading is still
                    // dismissed by the task posted below.
                    if (json.getBoolean("status")) {
                        // A missing "data" object throws, so name, balance and currency stay as
                        // they were.
                        JSONObject data = json.getJSONObject("data");
                        // Missing fields show as an empty name and a balance of "0.00".
                        profileFragment.nameText.setText(data.optString("name",""));
                        profileFragment.balanceText.setText(data.optString("balance","0.00"));

                        // Save currency to SharedPreferences
                        if (data.has("currency")) {
                            String usrcurrency = data.optString("currency","BDT");
                            profileFragment.prefs.editor.putString("user_currency", usrcurrency);
                            profileFragment.prefs.editor.apply();

                        }

                        String pic = data.optString("profile","");
                        // avatarImage may be null here, so the image loads only when it exists and
                        // isAdded() is true.
                        if (profileFragment.isAdded() && profileFragment.avatarImage != null) {
                            Glide.with(profileFragment.requireContext()).load(pic).placeholder(app.ids.DrawableRes.ic_user).into(profileFragment.avatarImage);
                        }
                    }
                    // Posted whether status was true or false, so loading is always dismissed 100
                    // ms after a parsed response.
                    new Handler().postDelayed(new ProfileDelayedTask(profileFragment, 2), 100L);
                } catch (JSONException e) {
                    Log.e("ProfileFragment", "Profile parse error", e);
                    profileFragment.showToast("Profile data parse failed");
                    new Handler().postDelayed(new ProfileDelayedTask(profileFragment, 3), 100L);
                }
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Reads "message" and errors.session from the error body; 401 shows the dialog and
                // toasts the session text, and other statuses toast "Error: " + message.
                int i = ProfileFragment.defaultFlag;
                profileFragment.getClass();
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    String str = "An error occurred.";
                    String str2 = "";
                    try {
                        String str3 = new String(networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject errorJson = new JSONObject(str3);
                        String v = errorJson.optString("message","An error occurred.");
                        str = v;
                        if (errorJson.has("errors")) {
                            JSONObject errors = errorJson.getJSONObject("errors");
                            if (errors.has("session")) {
                                str2 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (networkResponse.statusCode == 401) {
                        profileFragment.responseMsg.show();
                        profileFragment.responseMsg.showTitleAndMessage(str, str2);
                        profileFragment.responseMsg.bindOkButton(profileFragment.getActivity(), profileFragment.loading);
                        profileFragment.showToast(str2);
                    } else {
                        profileFragment.showToast("Error: " + str);
                    }
                } else {
                    profileFragment.showToast("Network error: " + volleyError.getMessage());
                }
                // Posted on every kind-0 path, so loading is dismissed 100 ms after the error is
                // reported.
                new Handler().postDelayed(new ProfileDelayedTask(profileFragment, 1), 100L);
                return;
            // Also reached by the logout request's error handler (kind 2); loading is dismissed at
            // once.
            default:
                profileFragment.loading.dismiss();
                Log.e("error", String.valueOf(volleyError));
                return;
        }
    }
}
