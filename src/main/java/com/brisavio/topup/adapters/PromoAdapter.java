/*
 * Binds promo cards that show a title, a bonus label, a minimum amount, a currency and a computed
 * total. Each card's copy button is handled by a CountryActionClickListener that holds this
 * adapter and the promo. An empty title falls back to the localized deposit label.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.CountryActionClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.Promo;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

public class PromoAdapter extends RecyclerView.Adapter {

    public final ArrayList promos;
    public final OnPromoClickListener listener;

    public final Context context;

    public interface OnPromoClickListener {
        void onPromoClick(Promo promo);
    }

    public PromoAdapter(Context context, ArrayList promos, OnPromoClickListener listener) {
        this.context = context;
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.item_promo, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.title = v.findViewById(ViewIds.tvTitle);
        holder.bonus = v.findViewById(ViewIds.tvBonus);
        holder.details = v.findViewById(ViewIds.tvDetails);
        holder.minAmount = v.findViewById(ViewIds.tvMinAmount);
        holder.currency = v.findViewById(ViewIds.tvCurrency);
        holder.copyButton = v.findViewById(ViewIds.copyBtn);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final Promo promo = (Promo) promos.get(position);

        vh.currency.setText(promo.currency);

        String titleText = TextUtils.isEmpty(promo.title) ? context.getString(StringRes.deposit) : promo.title;
        vh.title.setText(titleText);

        // Bonus (percent / fixed)
        String bonusSuffix = "percentage".equals(promo.bonusType) ? "%" : "";
        // Only the exact lower-case type "percentage" gets a % sign after the value; any other
        // type shows the bare value. The value uses its default string form, with no formatting.
        String bonusText = "+" + promo.bonusValue + bonusSuffix + " " + context.getString(StringRes.card_bonus_prefix);
        vh.bonus.setText(bonusText);

        // --- Total Amount: bonus plus amount ---
        double total = promo.bonusValue + promo.minAmount;

        // The total adds bonusValue and minAmount as plain numbers whatever the bonus type, then
        // prints one decimal in US format; for example, 10 and 100 print as 110.0.
        String detailsText = context.getString(StringRes.total_balance) +
                " " +
                String.format(Locale.US, "%.1f", total)
                + " " + promo.currency;

        vh.details.setText(detailsText);

        // Min Amount
        String minAmountStr = String.format(Locale.US, "%.1f", promo.minAmount);
        vh.minAmount.setText(minAmountStr);

        // Copy Button
        View.OnClickListener clickListener = new CountryActionClickListener(this, promo, 8);
        vh.copyButton.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    /**
     * The fields are assigned once in onCreateViewHolder and reused on every bind of the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, bonus, details, minAmount, currency;
        public View copyButton;
        public ViewHolder(View v) { super(v); }
    }
}
