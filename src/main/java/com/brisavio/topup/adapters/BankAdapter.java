/*
 * Lists banks in a RecyclerView, each with a Glide-loaded logo and a name, and keeps one
 * highlighted choice. A tap stores the row's position in selectedPosition and rebinds every row,
 * which clears the old highlight and draws the new one. It then passes that row's bank to the
 * OnBankClick callback.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.brisavio.topup.model.Bank;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHolder> {

    public final AppCompatActivity context;
    public final ArrayList<Bank> banks;
    public final OnBankClick listener;
    // -1 while no bank is selected
    public int selectedPosition = -1;

    public BankAdapter(AppCompatActivity context, ArrayList<Bank> banks, OnBankClick listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    /**
     * Called after the selection has moved and the rows have been asked to redraw.
     */
    public interface OnBankClick {
        void onBankClick(Bank bank);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.banking_item_lay, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bank bank = banks.get(position);
        Glide.with(context).load(bank.logo).into(holder.logoView);
        holder.nameView.setText(bank.name);

        // Highlight selected item
        if (position == selectedPosition) {
            holder.bankLayout.setBackgroundResource(DrawableRes.button_graphics_two);
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.white));
        } else {
            holder.bankLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.white));
            holder.nameView.setTextColor(ContextCompat.getColor(context, ColorRes.black));
        }

        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the position from this bind,
            // which can be out of date after items move. A holder no longer in the adapter yields
            // NO_POSITION (-1), the same value as no selection.
            selectedPosition = holder.getAdapterPosition();
            // A full refresh is needed because the row that was highlighted before, wherever it
            // is, must be rebound too.
            notifyDataSetChanged();
            // The bank passed on is the one captured when this row was bound.
            listener.onBankClick(bank);
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;
        public final LinearLayout bankLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(ViewIds.item_logo);
            bankLayout = itemView.findViewById(ViewIds.mBankLay);
            nameView = itemView.findViewById(ViewIds.item_name);
        }
    }
}
