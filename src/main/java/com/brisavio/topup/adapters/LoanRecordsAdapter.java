/*
 * Binds loan records to RecyclerView rows that show the per-installment amount, paid over total
 * installments, the total amount, the total due and a colored status badge. The installment button
 * appears only for accepted or closed loans and gets a listener built with this adapter. The
 * status text is first set from the raw status string, then replaced by a localized, tinted label
 * when the status matches one of four known lowercase values.
 */
package com.brisavio.topup.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.countrypicker.ActionClickListener;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.LoanRecords;
import com.brisavio.topup.screens.LoanRecordsActivity;

import java.util.ArrayList;

public class LoanRecordsAdapter extends RecyclerView.Adapter {

    public final LoanRecordsActivity activity;
    public final ArrayList<LoanRecords> loanRecords;

    public LoanRecordsAdapter(LoanRecordsActivity activity, ArrayList<LoanRecords> loanRecords) {
        this.activity = activity;
        this.loanRecords = loanRecords;
    }

    @Override
    public int getItemCount() {
        return loanRecords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.loan_history_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The "" + prefixes below turn values into text so that setText does not take a number as
        // a string resource id; totalAmount is passed without one. For example, paidInstallments 3
        // and totalInstallments 12 show as "3/12".
        LoanRecords loan = loanRecords.get(position);

        ((ViewHolder) holder).perInstallmentTv.setText("" + loan.perInstallment);
        ((ViewHolder) holder).statusTv.setText(loan.status);

        ((ViewHolder) holder).totalInstallmentsTv.setText("" + loan.paidInstallments + "/" + loan.totalInstallments);
        ((ViewHolder) holder).totalAmountTv.setText(loan.totalAmount);
        ((ViewHolder) holder).totalDueAmountTv.setText("" + loan.totalDue);

        // A recycled row hides the button again unless this loan has it.
        ((ViewHolder) holder).installmentBtn.setVisibility(View.GONE);
        // This test ignores case but the switch below does not, so a status of "Accepted" shows
        // the button yet keeps its raw status text. A null status throws NullPointerException
        // here, before the switch is reached.
        if (loan.status.equalsIgnoreCase("accepted") || loan.status.equalsIgnoreCase("closed")) {
            ((ViewHolder) holder).installmentBtn.setVisibility(View.VISIBLE);

            ((ViewHolder) holder).installmentBtn.setOnClickListener(new ActionClickListener(6, this));
        }

        Context context = activity;
        // Known statuses map to localized labels on the shared badge drawable: accepted is green,
        // rejected red, pending yellow and closed blue. The match is case-sensitive, and any other
        // value keeps the raw text set above and the background this holder last had.
        switch (loan.status) {
            case "accepted":
                ((ViewHolder) holder).statusTv.setText(StringRes.accepted);
                ((ViewHolder) holder).statusTv.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).statusTv.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.green));
                break;
            case "rejected":
                ((ViewHolder) holder).statusTv.setText(StringRes.rejected);
                ((ViewHolder) holder).statusTv.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).statusTv.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.red));
                break;
            case "pending":
                ((ViewHolder) holder).statusTv.setText(StringRes.pending);
                ((ViewHolder) holder).statusTv.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).statusTv.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.yellow));
                break;
            case "closed":
                ((ViewHolder) holder).statusTv.setText(StringRes.loan_closed);
                ((ViewHolder) holder).statusTv.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).statusTv.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.blue));
                break;
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * installmentBtn is looked up as a TextView; only its visibility and click listener are
         * used.
         */
        public final TextView totalDueAmountTv, totalInstallmentsTv, statusTv, totalAmountTv, perInstallmentTv, installmentBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            totalDueAmountTv = itemView.findViewById(ViewIds.totalDueAmountTv);
            totalInstallmentsTv = itemView.findViewById(ViewIds.totalInstallments);
            statusTv = itemView.findViewById(ViewIds.statusTv);
            totalAmountTv = itemView.findViewById(ViewIds.totalAmountTv);
            perInstallmentTv = itemView.findViewById(ViewIds.perInstallment);
            installmentBtn = itemView.findViewById(ViewIds.installmentBtn);
        }
    }
}
