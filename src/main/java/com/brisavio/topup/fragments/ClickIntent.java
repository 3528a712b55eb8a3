/*
 * Routes taps on SendFragment's shortcuts, one listener per shortcut, told apart by kind. Kind 0
 * builds a bottom sheet of mobile banking entries. It resets the fragment's bankingList and
 * bankingAdapter, then sends MobileBankingRequest with MobileBankingListener taking the reply. The
 * other kinds start an activity from the fragment, and kinds 5 and 8 add extras.
 */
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * kind picks the destination. 0 opens the mobile banking sheet, 1 to 10 open fixed screens, and
 * any other value opens BankTransfer.
 */
public final class ClickIntent implements View.OnClickListener {

    public final SendFragment fragment;
    /**
     * Fixed at construction; each tap reads it to pick a branch, with no state carried between
     * taps.
     */
    public final int kind;

    public ClickIntent(SendFragment sendFragment, int i) {
        this.kind = i;
        this.fragment = sendFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SendFragment sendFragment = this.fragment;
                int i = SendFragment.initialIndex;
                // Inflated with no parent because the view is handed to the dialog through
                // setContentView just below.
                View dialogView = LayoutInflater.from(sendFragment.getContext()).inflate(LayoutRes.add_money_layout, null);
                BottomSheetDialog bottomDialog = new BottomSheetDialog(sendFragment.requireContext());
                bottomDialog.setContentView(dialogView);

                RecyclerView rView = dialogView.findViewById(ViewIds.recyclerView);
                TextView titleTv = dialogView.findViewById(ViewIds.titleTv);

                rView.setLayoutManager(new LinearLayoutManager(sendFragment.getContext()));
                titleTv.setText("Mobile Banking");

                // A fresh list and adapter are built on every tap, so items from an earlier
                // opening of the sheet never carry over. Item taps route through handler kind 1.
                sendFragment.bankingList = new ArrayList<>();
                sendFragment.bankingAdapter = new HomeMobileBankingAdapter(sendFragment.requireContext(),
                        sendFragment.bankingList, new SendFragmentResponseHandler(sendFragment, 1));

                // Errors from this request go to handler kind 3, which closes the loading dialog
                // through DismissProgressRunnable kind 3.
                Request mbankingRequest = new MobileBankingRequest(sendFragment, sendFragment.url,
                        new MobileBankingListener(sendFragment), new SendFragmentResponseHandler(sendFragment, 3));

                // Together with the cache clear below, this keeps the sheet's entries from being
                // served from Volley's cache.
                mbankingRequest.setShouldCache(false);
                // When either check fails, no request is queued and the sheet still opens with the
                // empty list.
                if (sendFragment.isAdded() && sendFragment.getContext() != null) {
                    // A new queue is created for each tap, so requests from earlier sheets are not
                    // shared with this one.
                    RequestQueue requestQueue = Volley.newRequestQueue(sendFragment.requireContext());
                    requestQueue.add(mbankingRequest);
                    requestQueue.getCache().clear();
                }

                // This four-column grid replaces the linear manager set above before the adapter
                // is attached, so items lay out four per row.
                rView.setLayoutManager(new GridLayoutManager(sendFragment.getContext(), 4));
                // Keeps up to 13 off-screen item views ready before recycling them.
                rView.setItemViewCacheSize(13);
                rView.setAdapter(sendFragment.bankingAdapter);
                // The sheet opens at once, before any reply, so it first shows the empty list.
                bottomDialog.show();
                return;
            case 1:
                SendFragment sendFragment2 = this.fragment;
                int i2 = SendFragment.initialIndex;
                // getClass() makes a null fragment fail here with a NullPointerException before
                // startActivity is reached.
                sendFragment2.getClass();
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a tap after detach fails instead of starting the screen.
                sendFragment2.startActivity(new Intent(sendFragment2.requireContext(), LoanActivity.class));
                return;
            case 2:
                SendFragment sendFragment3 = this.fragment;
                int i3 = SendFragment.initialIndex;
                sendFragment3.getClass();
                sendFragment3.startActivity(new Intent(sendFragment3.requireContext(), HelpLineActivity.class));
                return;
            case 3:
                SendFragment sendFragment4 = this.fragment;
                int i4 = SendFragment.initialIndex;
                sendFragment4.getClass();
                sendFragment4.startActivity(new Intent(sendFragment4.requireContext(), PackageActivity.class));
                return;
            case 4:
                SendFragment sendFragment5 = this.fragment;
                int i5 = SendFragment.initialIndex;
                sendFragment5.getClass();
                sendFragment5.startActivity(new Intent(sendFragment5.requireContext(), History.class));
                return;
            case 5:
                SendFragment sendFragment6 = this.fragment;
                int i6 = SendFragment.initialIndex;
                sendFragment6.getClass();
                // The recipient id comes from the shared NCCFragment.adminId, with the display
                // name fixed to "Support".
                sendFragment6.startActivity(new Intent(sendFragment6.requireContext(), MessageActivity.class)
                        .putExtra("id", NCCFragment.adminId)
                        .putExtra("name", "Support"));
                return;
            case 6:
                SendFragment sendFragment7 = this.fragment;
                int i7 = SendFragment.initialIndex;
                sendFragment7.getClass();
                sendFragment7.startActivity(new Intent(sendFragment7.requireContext(), CompanyActivity.class));
                return;
            case 7:
                SendFragment sendFragment8 = this.fragment;
                int i8 = SendFragment.initialIndex;
                sendFragment8.getClass();
                sendFragment8.startActivity(new Intent(sendFragment8.requireContext(), PinTransferActivity.class));
                return;
            case 8:
                SendFragment sendFragment9 = this.fragment;
                int i9 = SendFragment.initialIndex;
                sendFragment9.getClass();
                String currencyCode = sendFragment9.emptyText;
                // TextUtils.isEmpty is true for null as well as "", so both become "BDT". Any
                // other value is trimmed and upper-cased, e.g. " usd " gives "USD".
                String currency = TextUtils.isEmpty(currencyCode) ? "BDT" : currencyCode == null ? "" : currencyCode.trim().toUpperCase();
                Context activityContext = sendFragment9.getContext();
                // Uses getContext rather than requireContext, unlike the other branches. The extra
                // "selected_currency" carries the value normalised above.
                sendFragment9.startActivity(new Intent(activityContext, AddBalanceWalletActivity.class)
                        .putExtra("selected_currency", currency));
                return;
            case 9:
                SendFragment sendFragment10 = this.fragment;
                int i10 = SendFragment.initialIndex;
                sendFragment10.getClass();
                sendFragment10.startActivity(new Intent(sendFragment10.requireContext(), Recharge.class));
                return;
            case 10:
                SendFragment sendFragment11 = this.fragment;
                int i11 = SendFragment.initialIndex;
                sendFragment11.getClass();
                sendFragment11.startActivity(new Intent(sendFragment11.requireContext(), PayBill.class));
                return;
            // Any kind above 10 or below 0 lands here.
            default:
                SendFragment sendFragment12 = this.fragment;
                int i12 = SendFragment.initialIndex;
                sendFragment12.getClass();
                sendFragment12.startActivity(new Intent(sendFragment12.requireContext(), BankTransfer.class));
                return;
        }
    }
}
