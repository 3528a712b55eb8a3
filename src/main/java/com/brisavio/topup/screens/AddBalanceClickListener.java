/*
 * Routes each click on the add-balance screen to one AddBalanceActivity behaviour, chosen by the
 * action code fixed at construction. The behaviours are closing the screen, opening the add-money
 * sheet, launching the bank-list or card screens, opening chat, or showing the cash policy notice.
 * Amount, currency, responseMsg and the launching intent are read from the activity at click time,
 * so values changed after the listener was built are still used.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.view.View;

import com.brisavio.topup.addmoney.AllBanksActivity;
import com.brisavio.topup.addmoney.CardToAddMoneyActivity;

public final class AddBalanceClickListener implements View.OnClickListener {
    public final int action;
    public final AddBalanceActivity addBalance;

    public AddBalanceClickListener(AddBalanceActivity addBalanceActivity, int action) {
        this.action = action;
        this.addBalance = addBalanceActivity;
    }

    @Override
    public final void onClick(View view) {
        AddBalanceActivity addBalanceActivity = this.addBalance;
        // Any code outside 0–4 reaches the default branch. For example, 5 shows the notice dialog.
        switch (this.action) {
            case 0:
                addBalanceActivity.finish();
                return;
            case 1:
                addBalanceActivity.showAddMoneySheet();
                return;
            case 2:
                // Only the bank-list screen receives the activity's amount and currency as extras;
                // the card screen in case 3 is started with none.
                addBalanceActivity.startActivity(new Intent(addBalanceActivity, AllBanksActivity.class)
                        .putExtra("add_balance", addBalanceActivity.amount).putExtra("selected_currency", addBalanceActivity.currency));
                return;
            case 3:
                addBalanceActivity.startActivity(new Intent(addBalanceActivity, CardToAddMoneyActivity.class));
                return;
            case 4:
                addBalanceActivity.startActivity(new Intent(addBalanceActivity, ChatActivity.class));
                // Finishing after starting chat removes this screen from the back stack, so Back
                // from chat does not return here.
                addBalanceActivity.finish();
                return;
            default:
                addBalanceActivity.responseMsg.show();
                // The dialog message is the "notice" extra of the intent that started this
                // activity, so it is null if the caller did not supply one.
                addBalanceActivity.responseMsg.showTitleAndMessage("Cash Transaction Policy", addBalanceActivity.getIntent().getStringExtra("notice"));
                addBalanceActivity.responseMsg.bindCloseAction();
                return;
        }
    }
}
