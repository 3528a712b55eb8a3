package com.brisavio.topup.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.adapters.HomeMobileBankingAdapter;
import com.brisavio.topup.screens.AddBalanceWalletActivity;
import com.brisavio.topup.screens.BankTransfer;
import com.brisavio.topup.screens.CompanyActivity;
import com.brisavio.topup.screens.HelpLineActivity;
import com.brisavio.topup.screens.History;
import com.brisavio.topup.screens.LoanActivity;
import com.brisavio.topup.screens.MessageActivity;
import com.brisavio.topup.screens.PackageActivity;
import com.brisavio.topup.screens.PayBill;
import com.brisavio.topup.screens.PinTransferActivity;
import com.brisavio.topup.screens.Recharge;

import java.util.ArrayList;

/**
 * kind picks the destination. 0 opens the mobile banking sheet, 1 to 10 open fixed screens, and
 * any other value opens BankTransfer.
 */
public final class SendFragmentClickListener implements View.OnClickListener {

    public final SendFragment fragment;
    public final int kind;

    public SendFragmentClickListener(SendFragment sendFragment, int i) {
        this.kind = i;
        this.fragment = sendFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SendFragment sendFragment = this.fragment;
                int i = SendFragment.initialIndex;
                View dialogView = LayoutInflater.from(sendFragment.j()).inflate(LayoutRes.add_money_layout, null);
                l3.e_2 bottomDialog = new l3.e_2(sendFragment.j());
                bottomDialog.setContentView(dialogView);

                RecyclerView rView = dialogView.findViewById(ViewIds.recyclerView);
                TextView titleTv = dialogView.findViewById(ViewIds.titleTv);

                rView.setLayoutManager(new LinearLayoutManager(1));
                titleTv.setText("Mobile Banking");

                // A fresh list and adapter are built on every tap, so items from an earlier
                // opening of the sheet never carry over. Item taps route through handler kind 1.
                sendFragment.bankingItems = new ArrayList<>();
                sendFragment.bankingAdapter = new HomeMobileBankingAdapter(sendFragment.M(),
                        sendFragment.bankingItems, new SendFragmentResponseHandler(sendFragment, 1));

                // Errors from this request go to handler kind 3, which closes the loading dialog
                // through DismissProgressRunnable kind 3.
                y0.j mbankingRequest = new SendFragment$2(sendFragment, sendFragment.requestUrl,
                        new SendFragment$1(sendFragment), new SendFragmentResponseHandler(sendFragment, 3));

                mbankingRequest.k = false;
                // When either check fails, no request is queued and the sheet still opens with the
                // empty list.
                if (sendFragment.q() && sendFragment.j() != null) {
                    y0.k_2 requestQueue = m5.d_2.z(sendFragment.M());
                    requestQueue.a(mbankingRequest);
                    requestQueue.e.a();
                }

                rView.setLayoutManager(new GridLayoutManager(4));
                rView.setItemViewCacheSize(13);
                rView.setAdapter(sendFragment.bankingAdapter);
                bottomDialog.show();
                return;
            case 1:
                SendFragment sendFragment2 = this.fragment;
                int i2 = SendFragment.initialIndex;
                sendFragment2.getClass();
                sendFragment2.Q(new Intent(sendFragment2.M(), LoanActivity.class));
                return;
            case 2:
                SendFragment sendFragment3 = this.fragment;
                int i3 = SendFragment.initialIndex;
                sendFragment3.getClass();
                sendFragment3.Q(new Intent(sendFragment3.M(), HelpLineActivity.class));
                return;
            case 3:
                SendFragment sendFragment4 = this.fragment;
                int i4 = SendFragment.initialIndex;
                sendFragment4.getClass();
                sendFragment4.Q(new Intent(sendFragment4.M(), PackageActivity.class));
                return;
            case 4:
                SendFragment sendFragment5 = this.fragment;
                int i5 = SendFragment.initialIndex;
                sendFragment5.getClass();
                sendFragment5.Q(new Intent(sendFragment5.M(), History.class));
                return;
            case 5:
                SendFragment sendFragment6 = this.fragment;
                int i6 = SendFragment.initialIndex;
                sendFragment6.getClass();
                // The recipient id comes from the shared NCCFragment.adminId, with the display
                // name fixed to "Support".
                sendFragment6.Q(new Intent(sendFragment6.M(), MessageActivity.class)
                        .putExtra("id", NCCFragment.adminId)
                        .putExtra("name", "Support"));
                return;
            case 6:
                SendFragment sendFragment7 = this.fragment;
                int i7 = SendFragment.initialIndex;
                sendFragment7.getClass();
                sendFragment7.Q(new Intent(sendFragment7.M(), CompanyActivity.class));
                return;
            case 7:
                SendFragment sendFragment8 = this.fragment;
                int i8 = SendFragment.initialIndex;
                sendFragment8.getClass();
                sendFragment8.Q(new Intent(sendFragment8.M(), PinTransferActivity.class));
                return;
            case 8:
                SendFragment sendFragment9 = this.fragment;
                int i9 = SendFragment.initialIndex;
                sendFragment9.getClass();
                String currencyCode = sendFragment9.emptyText;
                // TextUtils.isEmpty is true for null as well as "", so both become "BDT". Any
                // other value is trimmed and upper-cased, e.g. " usd " gives "USD".
                String currency = TextUtils.isEmpty(currencyCode) ? "BDT" : currencyCode == null ? "" : currencyCode.trim().toUpperCase();
                Context activityContext = sendFragment9.j();
                sendFragment9.Q(new Intent(activityContext, AddBalanceWalletActivity.class)
                        .putExtra("selected_currency", currency));
                return;
            case 9:
                SendFragment sendFragment10 = this.fragment;
                int i10 = SendFragment.initialIndex;
                sendFragment10.getClass();
                sendFragment10.Q(new Intent(sendFragment10.M(), Recharge.class));
                return;
            case 10:
                SendFragment sendFragment11 = this.fragment;
                int i11 = SendFragment.initialIndex;
                sendFragment11.getClass();
                sendFragment11.Q(new Intent(sendFragment11.M(), PayBill.class));
                return;
            // Any kind above 10 or below 0 lands here.
            default:
                SendFragment sendFragment12 = this.fragment;
                int i12 = SendFragment.initialIndex;
                sendFragment12.getClass();
                sendFragment12.Q(new Intent(sendFragment12.M(), BankTransfer.class));
                return;
        }
    }
}
