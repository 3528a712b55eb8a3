/*
 * Shows payment gateways in a RecyclerView, each row with a name and a Glide-loaded logo. A tapped
 * gateway is reported to the OnGatewayTwoMethod listener. No selection state is kept: each tap
 * forwards the gateway bound to that row.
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
import com.brisavio.topup.model.BankGateway;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class BankGatewayAdapter extends RecyclerView.Adapter<BankGatewayAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<BankGateway> gateways;
    public final OnGatewayTwoMethod listener;

    public BankGatewayAdapter(Context context, ArrayList<BankGateway> gateways, OnGatewayTwoMethod listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    /**
     * Receives the gateway object taken from the list entry bound to the tapped row.
     */
    public interface OnGatewayTwoMethod {
        void onGatewaySelected(BankGateway gateway);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.bank_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankGateway gateway = gateways.get(position);

        // Set gateway name and logo
        holder.nameView.setText(gateway.name);
        Glide.with(context).load(gateway.logo).into(holder.logoView);

        // Set click listener
        holder.itemView.setOnClickListener(v -> {
            listener.onGatewaySelected(gateway);
        });
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view uses the nameTv id, resolved inside bank_item_layout.
            logoView = itemView.findViewById(ViewIds.bankLogo);
            nameView = itemView.findViewById(ViewIds.nameTv);
        }
    }
}
