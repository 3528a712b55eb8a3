package com.brisavio.topup.addmoney;

import android.app.Activity;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import app.countrypicker.ResponseHandler;
import helpers.AppUtils;

/**
 * Action 0 sends the card OTP with its order (cardToAddMoneyRequest) from CardOtpActivity; any
 * other value closes the screen (1 CardOtpActivity, 2 AllBanksActivity).
 */
public final class CardOtpClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public CardOtpClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action != 0) {
            activity.finish();
            return;
        }
        CardOtpActivity otpActivity = (CardOtpActivity) activity;
        JSONObject body = new JSONObject();
        try {
            body.put("order_id", otpActivity.orderId);
            body.put("otp", AppUtils.textOf(otpActivity.otpEditText));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        otpActivity.loading.show();
        CardOtpAuthRequest request = new CardOtpAuthRequest(otpActivity, otpActivity.cardRequestUrl, body,
                new ResponseHandler(otpActivity, otpActivity.amount, 9), new PaymentErrorHandler(otpActivity, 1));
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(otpActivity);
        queue.add(request);
        queue.getCache().clear();
    }
}
