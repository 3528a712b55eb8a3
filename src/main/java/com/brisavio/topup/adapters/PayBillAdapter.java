/*
 * Shows a selectable list of bill providers, each with its name and a logo loaded through Glide,
 * and highlights the row the user last tapped. The selection lives in selectedPosition. A tap
 * updates it, rebinds the list so the old and new rows swap backgrounds, and stores the chosen
 * name and the row's layout view on the PayBill screen.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavio.topup.model.PayBillModel;
import com.brisavio.topup.screens.PayBill;
import com.brisavio.topup.screens.PayBillErrorListener;

import java.util.ArrayList;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class PayBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    public int selectedPosition = -1;

    public final PayBillErrorListener listener;
    public final PayBill activity;
    public final ArrayList bills;

    public interface OnPayBillClick {
    }

    public PayBillAdapter(PayBill activity, ArrayList bills, PayBillErrorListener listener) {
        this.activity = activity;
        this.bills = bills;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;
        public final LinearLayout bankLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(ViewIds.item_logo);
            name = itemView.findViewById(ViewIds.item_name);
            bankLayout = itemView.findViewById(ViewIds.mBankLay);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(LayoutRes.m_banking_item_lay, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh1 = (ViewHolder) holder;

        PayBillModel model = (PayBillModel) bills.get(position);

        vh1.name.setText(model.getName());
        Glide.with(activity).load(model.getLogo()).into(vh1.logo);

        // The background is set in both branches on every bind, because a recycled row still
        // carries the background of the row it showed before.
        if (position == selectedPosition) {
            vh1.bankLayout.setBackgroundResource(DrawableRes.button_graphics_two);
            vh1.name.setTextColor(ContextCompat.getColor(activity, ColorRes.white));
        } else {
            vh1.bankLayout.setBackgroundResource(DrawableRes.button_graphics_one);
            vh1.name.setTextColor(ContextCompat.getColor(activity, ColorRes.white));
        }

        vh1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at tap time, because the position
                // captured at bind time can be out of date. notifyDataSetChanged then rebinds
                // every row, so the previously selected row goes back to the plain background.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                // Remember the chosen bill on the screen
                activity.billingName = model.getName();
                activity.providerLayout = vh1.bankLayout;
            }
        });
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }
}
