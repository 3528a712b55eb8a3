package com.brisavio.topup.addmoney;

import android.content.Intent;
import android.view.View;

/**
 * The card-type rows: 0 Visa, 1 Master Card, any other value American Express. Each opens the card
 * entry screen with its type and the amount.
 */
public final class CardTypeClickListener implements View.OnClickListener {
    public final CardToAddMoneyActivity activity;
    public final int kind;

    public CardTypeClickListener(CardToAddMoneyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        String type = kind == 0 ? "visa" : kind == 1 ? "master_card" : "american_express";
        activity.startActivity(new Intent(activity, CardProcessingActivity.class)
                .putExtra("type", type).putExtra("amount", activity.amount));
    }
}
