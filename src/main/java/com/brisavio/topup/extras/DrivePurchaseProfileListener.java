/*
 * Reads a profile reply of the form {status, data:{balance, name, profile}} and writes the
 * balance, a greeting and the picture into the views captured at construction. The DrivePurchase
 * is used only for its context when loading the image. Replies with status false leave everything
 * as it was.
 */
package com.brisavio.topup.extras;

import android.widget.TextView;

import app.ids.DrawableRes;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Fills the dialog header from the profile response.
 */
class DrivePurchaseProfileListener implements Response.Listener {
    public final DrivePurchase purchase;
    public final TextView balanceTextView;
    public final TextView nameTextView;
    public final CircleImageView profileImageView;

    public DrivePurchaseProfileListener(final DrivePurchase purchase, TextView balanceTextView, TextView nameTextView,
                    CircleImageView profileImageView) {
        this.purchase = purchase;
        this.balanceTextView = balanceTextView;
        this.nameTextView = nameTextView;
        this.profileImageView = profileImageView;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        // profile is assigned and read only inside the status branch, so its "" start value is
        // never loaded.
        String profile = "";

        try {
            boolean status = response.getBoolean("status");
            // When status is false, nothing is updated and the views keep their current text.
            if (status) {
                JSONObject data = response.getJSONObject("data");
                // A missing or non-numeric balance throws JSONException before any view is
                // touched.
                double balance = data.getDouble("balance");
                // String.valueOf(double) always shows a decimal part, e.g. a balance of 150 prints
                // as "150.0".
                this.balanceTextView.setText(String.valueOf(balance));
                String name = data.getString("name");
                // The greeting is a fixed two-unit prefix, then "Hello, " and the name exactly as
                // sent, with no trimming.
                this.nameTextView.setText("\uD83D\uDC4B Hello, " + name);
                profile = data.getString("profile");

                // The loader is tied to the purchase's context, and DrawableRes.boy is shown in
                // the view until the loaded image replaces it.
                Glide.with(purchase.getContext()).load(profile).placeholder(DrawableRes.boy).into(this.profileImageView);
            }
        } catch (JSONException e) {
            // Missing or mistyped keys are rethrown unchecked rather than handled here.
            throw new RuntimeException(e);
        }
    }
}
