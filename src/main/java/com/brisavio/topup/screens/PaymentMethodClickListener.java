/*
 * Handles taps on the payment-method bottom sheet for AddBalanceWalletActivity. The action code
 * picks mobile gateways (0), card (1), the cash notice (2), or bank gateways for any other value.
 * Every branch first dismisses the sheet it was given, then reads the amount, currency, displayed
 * BDT amount and promo fields from the activity at tap time. The two gateway branches build the
 * same GatewayListActivity intent, differing only in "gateway_type", so any change to the extras
 * must be made in both.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.view.View;

import helpers.AppUtils;
import com.brisavio.topup.addmoney.CardToAddMoneyActivity;
import com.brisavio.topup.addmoney.GatewayListActivity;
import com.brisavio.topup.fragments.NCCFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final int action;
    public final AddBalanceWalletActivity addBalanceWallet;
    public final BottomSheetDialog dialog;

    public PaymentMethodClickListener(AddBalanceWalletActivity walletActivity, BottomSheetDialog bottomDialog, int action) {
        this.action = action;
        this.addBalanceWallet = walletActivity;
        this.dialog = bottomDialog;
    }

    @Override
    public final void onClick(View view) {
        AddBalanceWalletActivity walletActivity = this.addBalanceWallet;
        switch (this.action) {
            case 0:
                {
                    // The sheet is dismissed before the next screen starts, so it is not still
                    // open when the user comes back.
                    this.dialog.dismiss();

                    // The typed amount travels as a string under "add_balance". It becomes "" when
                    // getText() is null, so the extra is always present.
                    Intent intent = new Intent(walletActivity, GatewayListActivity.class)
                            .putExtra("gateway_type", "mobile")
                            .putExtra("add_balance", walletActivity.amountInput.getText() != null ?
                                    AppUtils. textOf(walletActivity.amountInput) : "") .putExtra("show_balance", walletActivity.bdtAmount)
                            .putExtra("selected_currency", walletActivity.currency);

                    // Promo extras are added only for a non-empty promo code. Without one, the
                    // receiving screen gets no promo_code, bonus_type, bonus_value or min_amount
                    // keys at all, rather than empty values.
                    if (walletActivity.promoCode != null && !walletActivity.promoCode.isEmpty()) {
                        intent.putExtra("promo_code", walletActivity.promoCode)
                                .putExtra("bonus_type", walletActivity.bonusType)
                                .putExtra("bonus_value", walletActivity.bonusValue)
                                .putExtra("min_amount", walletActivity.minAmount);
                    }
                    walletActivity.startActivity(intent);
                    return;
                }
            case 1:
                this.dialog.dismiss();
                // The card screen gets the amount under "amount", not "add_balance", and receives
                // no currency or promo extras.
                walletActivity.startActivity(new Intent(walletActivity, CardToAddMoneyActivity.class)
                        .putExtra("amount", walletActivity.amountInput.getText() != null ?
                                AppUtils. textOf(walletActivity.amountInput) : ""));
                return;
            case 2:
                this.dialog.dismiss();
                walletActivity.responseMsg.show();
                // The message is the static NCCFragment.notice, so it shows whatever value was
                // last stored there.
                walletActivity.responseMsg.showTitleAndMessage("ক্যাশ লেনদেন নীতিমালা", NCCFragment.notice);
                walletActivity.responseMsg.bindCloseAction();
                return;
            // WalletClickListener wires the bank-transfer card with code 3, which lands in this
            // branch.
            default:
                {
                    this.dialog.dismiss();

                    Intent intent = new Intent(walletActivity, GatewayListActivity.class)
                            .putExtra("gateway_type", "bank")
                            .putExtra("add_balance", walletActivity.amountInput.getText() != null ?
                                    AppUtils. textOf(walletActivity.amountInput) : "") .putExtra("show_balance", walletActivity.bdtAmount)
                            .putExtra("selected_currency", walletActivity.currency);

                    if (walletActivity.promoCode != null && !walletActivity.promoCode.isEmpty()) {
                        intent.putExtra("promo_code", walletActivity.promoCode)
                                .putExtra("bonus_type", walletActivity.bonusType)
                                .putExtra("bonus_value", walletActivity.bonusValue)
                                .putExtra("min_amount", walletActivity.minAmount);
                    }
                    walletActivity.startActivity(intent);
                    return;
                }
        }
    }
}
