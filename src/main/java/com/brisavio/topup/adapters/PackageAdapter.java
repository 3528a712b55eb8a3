/*
 * Shows deposit packages in a RecyclerView, each row listing a title, bonus, total balance,
 * exchange rate and receive amount, with a deposit button. Views are looked up once for each
 * created holder in onCreateViewHolder and reused on every bind. The deposit button's listener is
 * rebuilt on each bind with this adapter and the bound package. The callbacks object passed to the
 * constructor is kept in the public listener field.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.CountryActionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.addmoney.PackagesFragmentCallbacks;
import com.brisavio.topup.model.Package;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class PackageAdapter extends RecyclerView.Adapter {

    public interface OnPackageClickListener {

    }

    public final Context context;
    public final ArrayList<Package> packages;
    public final PackagesFragmentCallbacks listener;

    public PackageAdapter(Context context, ArrayList<Package> packages,
            PackagesFragmentCallbacks listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutRes.item_package, parent, false);

        ViewHolder holder=new ViewHolder(view);

        // The holder's fields are public and non-final so they can be assigned here; they are null
        // between construction and these lookups.
        holder.titleTv = view.findViewById(ViewIds.tvPackageTitle);
        holder.bonusTv = view.findViewById(ViewIds.tvBonus);
        holder.totalBalanceTv =  view.findViewById(ViewIds.tvTotalBalance);
        holder.exchangeRateTv = view.findViewById(ViewIds.tvExchangeRate);
        holder.receiveAmountTv =  view.findViewById(ViewIds.tvReceiveAmount);
        holder.depositBtn = view.findViewById(ViewIds.btnDeposit);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Package pkg = packages.get(position);

        // Bind data to views
        holder.titleTv.setText(pkg.title);
        // Bonus and total balance get fixed text prefixes, while the two money values get a
        // currency sign with no separator.
        holder.bonusTv.setText("বোনাস : "+pkg.bonus);
        holder.totalBalanceTv.setText("মোট বালেনা : "+pkg.totalBalance);
        holder.exchangeRateTv.setText("৳"+pkg.exchangeRate);
        // The int cast drops any fractional part, so a receiveAmount of 150.75 shows as ৳150.
        holder.receiveAmountTv.setText("৳"+(int) pkg.receiveAmount);

        // A new listener is attached on every bind so a recycled button carries the package of its
        // current row.
        holder.depositBtn.setOnClickListener(new CountryActionClickListener(this, pkg, 6));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv, bonusTv, totalBalanceTv, exchangeRateTv, receiveAmountTv;
        public Button depositBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
