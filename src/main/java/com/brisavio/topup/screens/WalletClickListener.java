/*
 * Handles clicks on AddBalanceWalletActivity by action code: 0 closes the screen, 1 validates the
 * amount and opens the payment-method sheet, and any other value opens the currency picker. The
 * payment sheet wires four cards. Bank transfer and mobile banking delegate to
 * PaymentMethodClickListener with codes 3 and 0. Card and cash notice use inline lambdas that
 * repeat that class's codes 1 and 2. Both sheets are built fresh on each tap.
 */
package com.brisavio.topup.screens;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import helpers.AppUtils;
import com.google.android.material.card.MaterialCardView;
import com.brisavio.topup.adapters.CurrencyBottomAdapter;
import com.brisavio.topup.addmoney.CardToAddMoneyActivity;
import com.brisavio.topup.fragments.NCCFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class WalletClickListener implements View.OnClickListener {
    public final int action;
    public final AddBalanceWalletActivity addBalanceWallet;

    public WalletClickListener(AddBalanceWalletActivity walletActivity, int action) {
        this.action = action;
        this.addBalanceWallet = walletActivity;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetDialog dialog;
        AddBalanceWalletActivity walletActivity = this.addBalanceWallet;
        switch (this.action) {
            case 0:
                walletActivity.finish();
                return;
            case 1:
                // Only emptiness is checked here, so text like "0" still opens the sheet.
                if (walletActivity.amountInput.getText().isEmpty()) {
                    walletActivity.amountInput.setError("Please enter an amount");
                    walletActivity.amountInput.requestFocus();
                } else {
                    // The view is inflated without a parent because the dialog becomes its
                    // container through setContentView.
                    View sheetView = LayoutInflater.from(walletActivity).inflate(LayoutRes.bottom_sheet_payment_method, null) ;
                    // A new sheet is made on each tap. The lambdas below capture this instance,
                    // which is assigned once and therefore effectively final.
                    dialog = new BottomSheetDialog(walletActivity);
                    dialog.setContentView(sheetView);

                    MaterialCardView bankTransferCard = sheetView.findViewById(ViewIds.paymentBankTransfer);

                    MaterialCardView bankingCard = sheetView.findViewById(ViewIds.paymentMobileBanking);

                    MaterialCardView cardPayment = sheetView.findViewById(ViewIds.paymentCard);

                    MaterialCardView cashNoticeCard = sheetView.findViewById(ViewIds.paymentCashNotice);

                    // Code 3 falls into PaymentMethodClickListener's default branch, which lists
                    // bank gateways; code 0 lists mobile gateways.
                    bankTransferCard.setOnClickListener(new PaymentMethodClickListener(addBalanceWallet,dialog, 3));
                    bankingCard.setOnClickListener(new PaymentMethodClickListener ( addBalanceWallet,dialog, 0));
                    // This repeats PaymentMethodClickListener's card branch, sending the amount
                    // under "amount" with "" when getText() is null. A change to one should be
                    // copied to the other.
                    cardPayment.setOnClickListener(cardView -> {
                        AddBalanceWalletActivity walletActivity1 = addBalanceWallet;
                        dialog.dismiss();
                        Intent intent = new Intent(walletActivity1, CardToAddMoneyActivity.class).putExtra("amount"
                                , walletActivity1.amountInput.getText() != null ? AppUtils.textOf( walletActivity1.amountInput) : "");
                        walletActivity1. startActivity(intent);
                    });

                    // This repeats PaymentMethodClickListener's cash-notice branch, with the same
                    // Bengali title and the static NCCFragment.notice as message.
                    cashNoticeCard.setOnClickListener(noticeView -> {
                        AddBalanceWalletActivity walletActivity1 = addBalanceWallet;
                        dialog.dismiss();
                        walletActivity1.responseMsg.show ();
                         walletActivity1.responseMsg.showTitleAndMessage ( "ক্যাশ লেনদেন নীতিমালা",NCCFragment.notice) ;
                         walletActivity1.responseMsg.bindCloseAction () ;
                    });
                    // The sheet is shown only after all four cards have listeners, so no tap can
                    // reach an unwired card.
                    dialog.show();
                }
                return;
            default:
                {
                    ArrayList list = walletActivity.currencyList;
                    // The picker opens only once currencyList has entries. Until then, a short
                    // toast shows the not-loaded string resource.
                    if (list.isEmpty()) {
                        Toast.makeText(walletActivity, StringRes.currency_list_not_loaded_yet, 0).show();
                    } else {
                        BottomSheetDialog currencySheet = new BottomSheetDialog(walletActivity);
                        View sheetView = LayoutInflater.from(walletActivity).inflate(LayoutRes.bottom_sheet_currency_list, null);
                        currencySheet.setContentView(sheetView);
                        RecyclerView currencyRecycler = sheetView.findViewById(ViewIds.currencyRecycler);
                        TextView sheetTitle = sheetView.findViewById(ViewIds.sheetTitle);
                        ImageView closeSheetBtn = sheetView.findViewById(ViewIds.closeSheetBtn);
                        sheetTitle.setText(walletActivity.getString(StringRes.select_currency));
                        closeSheetBtn.setOnClickListener(new FinishClickListener(0, currencySheet));
                        currencyRecycler.setLayoutManager(new LinearLayoutManager(walletActivity));
                        // The adapter gets the activity's currency list, rates, currency map,
                        // country names and flag mapping. Its callback is a ResponseHandler
                        // holding both the activity and this sheet.
                        currencyRecycler.setAdapter(new CurrencyBottomAdapter(list, walletActivity.rates, walletActivity.currencyMap,
                                walletActivity.countryNames, walletActivity.flagMapping, new ResponseHandler(walletActivity, currencySheet, 0)));
                        // Like the payment sheet, this picker is rebuilt and shown anew on every
                        // tap.
                        currencySheet.show();
                    }
                    return;
                }
        }
    }
}
