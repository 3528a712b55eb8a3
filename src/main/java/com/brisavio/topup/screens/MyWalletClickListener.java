/*
 * Click listener for MyWalletActivity. Action 0 closes the activity, and any other code opens
 * AddBalanceWalletActivity with empty "add_balance" and "selected_currency" extras.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.view.View;

public final class MyWalletClickListener implements View.OnClickListener {
    public final int action;
    public final MyWalletActivity activity;

    public MyWalletClickListener(MyWalletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyWalletActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();

                break;
            default:
                Intent intent;
                intent = new Intent(activity, AddBalanceWalletActivity.class);
                // Both extras are put as empty strings rather than left out, so getStringExtra in
                // the receiver returns "" and not null.
                intent.putExtra("add_balance", "");
                intent.putExtra("selected_currency", "");
                activity.startActivity(intent);
        }
    }
}
