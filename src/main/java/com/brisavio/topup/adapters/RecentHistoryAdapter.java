/*
 * Lists recent history rows, showing each HistoryModel's type, its amount after the taka sign, and
 * its date.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisavio.topup.model.HistoryModel;

import java.util.ArrayList;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

public class RecentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * No constructor sets this list, so it must be assigned before the RecyclerView asks for the
     * item count; otherwise size() is called on null and throws.
     */
    public ArrayList historyItems;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView type, amount, date;

        public ViewHolder(View view) {
            super(view);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used because this adapter keeps no context of its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_history, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.type = v.findViewById(ViewIds.tvType);
        holder.amount = v.findViewById(ViewIds.tvAmount);
        holder.date = v.findViewById(ViewIds.tvDate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh1 = (ViewHolder) holder;
        HistoryModel item = (HistoryModel) historyItems.get(position);
        vh1.type.setText(item.getType());
        // The amount is appended exactly as getAmount returns it, with no number formatting.
        vh1.amount.setText("৳ "+item.getAmount());
        vh1.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

}
