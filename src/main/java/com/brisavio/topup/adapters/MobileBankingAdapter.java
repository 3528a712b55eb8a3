/*
 * Builds rows from the m_banking_item_lay layout, finds a container, a logo and a name view for
 * each new holder, and stores them on it right after construction.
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

public class MobileBankingAdapter extends RecyclerView.Adapter {

    /**
     * Marker interface that declares no callback methods.
     */
    public interface OnMBankingClick{

    }
    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(null).inflate(LayoutRes.m_banking_item_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The holder's fields are private, yet the adapter can assign them because the private
        // members of a nested class are accessible throughout its enclosing class.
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

    /**
     * Its fields stay null until onCreateViewHolder assigns them after construction.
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
