/*
 * Shows a list of installments in a RecyclerView, one inflated row per list entry. Each row shows
 * the bill number, amount and last date, each as a localized label followed directly by the value.
 * A status control takes its text and its green or red tint from the installment's status. The
 * list and the host activity are held by reference, so the caller owns any changes to the list and
 * must notify the adapter after making them.
 */
package com.brisavio.topup.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.Installment;
import com.brisavio.topup.screens.InstallmentsActivity;

import java.util.ArrayList;

public class InstallmentAdapter extends RecyclerView.Adapter {

    public final InstallmentsActivity activity;
    public final ArrayList<Installment> installments;

    public InstallmentAdapter(InstallmentsActivity activity, ArrayList<Installment> installments) {
        this.activity = activity;
        this.installments = installments;
    }

    @Override
    public int getItemCount() {
        return installments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.installments_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes a position in 0..getItemCount()-1, so get() reads the same list that
        // sizes the adapter.
        Installment installment = installments.get(position);

        ((ViewHolder) holder).billNoTv.setText(activity.getString(StringRes.bill_no) + installment.billNo);
        ((ViewHolder) holder).dueTv.setText(activity.getString(StringRes.amount) + installment.amount);
        ((ViewHolder) holder).dateTv.setText(activity.getString(StringRes.last_date) + installment.lastDate);

        Context context = activity;

        // Only the exact lowercase values "paid" and "unpaid" restyle payButton. Any other status
        // leaves its text and tint as this holder last had them, and a null status throws
        // NullPointerException from the string switch.
        switch (installment.status) {
            // setText with a resource id resolves the localized label, and the shared button
            // drawable is tinted green.
            case "paid":
                ((ViewHolder) holder).payButton.setText(StringRes.paid);
                ((ViewHolder) holder).payButton.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).payButton.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.green));
                break;

            case "unpaid":
                ((ViewHolder) holder).payButton.setText(StringRes.pay);
                ((ViewHolder) holder).payButton.setBackgroundResource(DrawableRes.button_graphics_one);
                ((ViewHolder) holder).payButton.setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.red));
                break;

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * payButton comes from the payBTn id as a TextView, so only TextView methods apply to it.
         */
        public final TextView billNoTv, dueTv, dateTv, payButton;

        public ViewHolder(View itemView) {
            super(itemView);

            billNoTv = itemView.findViewById(ViewIds.billNoTv);
            dueTv = itemView.findViewById(ViewIds.dueTv);
            dateTv = itemView.findViewById(ViewIds.dateTv);
            payButton = itemView.findViewById(ViewIds.payBTn);

        }
    }
}
