/*
 * Builds rows from the same m_banking_item_lay layout and view ids as the mobile-banking list, and
 * attaches the container, logo and name views to each new holder after construction.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

public class OperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(null).inflate(LayoutRes.m_banking_item_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The holder's fields are private, but they can be assigned here because the private
        // members of a nested class are visible throughout its enclosing class.
        viewHolder.itemLogo = view.findViewById(ViewIds.item_logo);
        viewHolder.itemName = view.findViewById(ViewIds.item_name);
        viewHolder.mBankLay = view.findViewById(ViewIds.mBankLay);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        throw null;
    }

    public interface OnOperatorClick{}

    /**
     * Does no view lookups of its own; its three view fields stay null until onCreateViewHolder
     * fills them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mBankLay;
        private ImageView itemLogo;
        private TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
