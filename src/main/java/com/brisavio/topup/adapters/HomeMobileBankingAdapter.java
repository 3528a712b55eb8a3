/*
 * Shows mobile banking providers as logo-and-name rows. Each logo is fetched with Glide from the
 * model's image value, and a tap passes that row's model to OnMBankingClick.
 */
package com.brisavio.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.brisavio.topup.model.MBankingModel;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class HomeMobileBankingAdapter extends RecyclerView.Adapter {

    public final ArrayList<MBankingModel> items;
    public final Context context;
    public final OnMBankingClick mListener;

    public interface OnMBankingClick {
        void onBankingItemClicked(MBankingModel item);
    }

    public HomeMobileBankingAdapter(Context context, ArrayList<MBankingModel> items, OnMBankingClick listener) {
        this.items = items ;
        this.context = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(LayoutRes.home_m_banking_item_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        MBankingModel item = items.get(position);

        // No placeholder is set, so the view shows nothing until Glide delivers the logo.
        Glide.with(context)
                .load(item.image)
                .into(mHolder.logoView);
        mHolder.nameView.setText(item.name);
        // The lambda captures the item bound at this position, and rebinding a recycled row
        // replaces it.
        mHolder.itemView.setOnClickListener(v -> mListener.onBankingItemClicked(item));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;


        /**
         * Child views are looked up once here and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(ViewIds.item_logo);
            nameView = itemView.findViewById(ViewIds.item_name);
        }
    }
}
