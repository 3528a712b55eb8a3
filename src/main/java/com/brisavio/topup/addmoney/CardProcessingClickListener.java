package com.brisavio.topup.addmoney;

import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.AppUtils;

/**
 * Action 0 sends the card details (cardsubmit), any other value closes the screen.
 */
public final class CardProcessingClickListener implements View.OnClickListener {
    public final CardProcessingActivity activity;
    public final int action;

    public CardProcessingClickListener(CardProcessingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action != 0) {
            activity.finish();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("method_name", activity.cardType);
            body.put("account_number", AppUtils.textOf(activity.cardNumberField));
            body.put("expire", AppUtils.textOf(activity.expiryField));
            body.put("cvv", AppUtils.textOf(activity.cvvField));
            body.put("holder_name", AppUtils.textOf(activity.cardHolderField));
            body.put("card_pin", AppUtils.textOf(activity.cardPinField));
            body.put("amount", activity.amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.loader.show();
        CardSubmitRequest request = new CardSubmitRequest(activity, activity.cardSubmitValue, body,
                new CardSubmitListener(activity), new PaymentErrorHandler(activity, 2));
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.add(request);
        queue.getCache().clear();
    }
}
