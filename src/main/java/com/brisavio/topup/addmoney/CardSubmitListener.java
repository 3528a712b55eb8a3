package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The cardsubmit reply: {status:true, order_id, otp, server_otp} opens the OTP step with the card
 * details; {status:false, message} is shown as a toast.
 */
public final class CardSubmitListener implements Response.Listener<JSONObject> {
    public final CardProcessingActivity activity;

    public CardSubmitListener(CardProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        activity.loader.dismiss();
        if (!response.optBoolean("status")) {
            Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, CardOtpActivity.class)
                .putExtra("otp", response.optBoolean("otp"))
                .putExtra("method_name", activity.cardType)
                .putExtra("account_number", activity.cardNumberField.getText().toString().trim())
                .putExtra("holder_name", activity.cardHolderField.getText().toString().trim())
                .putExtra("amount", activity.amount)
                .putExtra("expire", activity.expiryField.getText().toString().trim())
                .putExtra("cvv", activity.cvvField.getText().toString().trim())
                .putExtra("card_pin", activity.cardPinField.getText().toString().trim())
                .putExtra("selected_country", activity.preferenceManager.getCurrency())
                .putExtra("order_id", response.optInt("order_id"))
                .putExtra("server_otp", response.optString("server_otp", null));
        activity.startActivity(intent);
    }
}
