/*
 * Lists mobile payment gateways, each row showing a logo loaded by Glide along with the gateway's
 * name, sending type and number. The caller supplies the context, the gateway list and an
 * OnGatewayOneMethod listener, and the list is held by reference and sizes the adapter. Every bind
 * attaches a new click listener that carries this adapter and the bound gateway, so a recycled row
 * always reports the gateway it currently shows.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.CountryActionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.MobileGateway;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class MobileGatewayAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<MobileGateway> gateways;
    public final OnGatewayOneMethod listener;

    public MobileGatewayAdapter(Context context, ArrayList<MobileGateway> gateways, OnGatewayOneMethod listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.mobile_gateway_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MobileGateway gateway = gateways.get(position);

        // Glide loads the logo asynchronously into the row's ImageView. Calling it on every bind
        // targets the view again, so a recycled row does not keep the previous gateway's image.
        com.bumptech.glide.Glide.with(context).load(gateway.logo).into(((ViewHolder) holder).itemLogo);
        ((ViewHolder) holder).nameTv.setText(gateway.name);
        ((ViewHolder) holder).transactionTypeTv.setText(gateway.sendingType);
        ((ViewHolder) holder).numberTv.setText(gateway.number);

        ((ViewHolder) holder).itemView.setOnClickListener(new CountryActionClickListener(this, gateway, 5));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv, transactionTypeTv, numberTv;
        public final ImageView itemLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(ViewIds.nameTv);
            transactionTypeTv = itemView.findViewById(ViewIds.transactionTypeTv);
            numberTv = itemView.findViewById(ViewIds.numberTv);
            itemLogo = itemView.findViewById(ViewIds.itemLogo);
        }
    }

    /**
     * Single callback that the caller implements to receive the gateway the user picked.
     */
    public interface OnGatewayOneMethod {
        void onGatewaySelected(MobileGateway gateway);
    }
}
