/*
 * Binds deposit package cards from a list of Promo objects, showing a country label for the
 * currency, the deposit amount, a conversion rate to BDT and the resulting balance with any bonus.
 * The rate is looked up in the rates map by trying a direct pair, then the inverse pair, then a
 * cross rate through USD, and a fixed fallback value is used when none of these yields a positive
 * number. Nothing in this class adds entries to the map, so until entries are added, every non-BDT
 * row shows the fallback rate. Taps on the card or on its deposit button go to one
 * CountryActionClickListener that holds this adapter and the promo.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.CountryActionClickListener;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.Promo;
import com.brisavio.topup.screens.PackageActivity;
import com.brisavio.topup.screens.PackageResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

public class PackagesCardAdapter extends RecyclerView.Adapter {

    public final ArrayList promos;
    public final PackageResponseHandler listener;
    public final PackageActivity activity;

    // Rate Map
    public final HashMap<String, Map<String, Double>> rates = new HashMap<>();

    public interface OnPackageClickListener {
    }

    public PackagesCardAdapter(PackageActivity activity, ArrayList promos, PackageResponseHandler listener) {
        this.activity = activity;
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(LayoutRes.item_packages_card, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.countryName = v.findViewById(ViewIds.tvCountryName);
        holder.totalBalance = v.findViewById(ViewIds.tvTotalBalance);
        holder.totalDeposit = v.findViewById(ViewIds.tvTotalDeposit);
        holder.todayRate = v.findViewById(ViewIds.tvTodayRate);
        holder.depositButton = v.findViewById(ViewIds.btnDeposit);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh1 = (ViewHolder) holder;
        final Promo promo = (Promo) promos.get(position);

        // --- Country Name ---
        String countryName = "";
        // A null currency leaves the label blank. Local names are used only when the configured
        // language is "bn"; every other language gets the English names.
        if (promo.currency != null) {
            boolean isBn = "bn".equalsIgnoreCase(activity.getResources().getConfiguration().locale.getLanguage());

            // Locale.US keeps the upper-casing independent of the device locale, so "usd" always
            // matches "USD".
            switch (promo.currency.toUpperCase(Locale.US)) {
                case "BDT":
                    countryName = isBn ? "বাংলাদেশ" : "Bangladesh";
                    break;

                case "USD":
                    countryName = isBn ? "যুক্তরাষ্ট্র" : "United States";
                    break;

                case "EUR":
                    countryName = isBn ? "ইউরোপ" : "Europe";
                    break;

                case "GBP":
                    countryName = isBn ? "যুক্তরাজ্য" : "United Kingdom";
                    break;

                case "SAR":
                    countryName = isBn ? "\u09b8\u09cc\u09a6\u09bf \u0986\u09b0\u09ac" : "Saudi Arabia";
                    break;

                case "AED":
                    countryName = isBn ? "সংযুক্ত আরব আমিরাত" : "United Arab Emirates";
                    break;

                case "QAR":
                    countryName = isBn ? "কাতার" : "Qatar";
                    break;

                case "OMR":
                    countryName = isBn ? "ওমান" : "Oman";
                    break;

                case "KWD":
                    countryName = isBn ? "\u0995\u09c1\u09af\u09bc\u09c7\u09a4" : "Kuwait";
                    break;

                case "BHD":
                    countryName = isBn ? "বাহরাইন" : "Bahrain";
                    break;

                case "MYR":
                    countryName = isBn ? "\u09ae\u09be\u09b2\u09af\u09bc\u09c7\u09b6\u09bf\u09af\u09bc\u09be" : "Malaysia";
                    break;

                case "SGD":
                    countryName = isBn ? "সিঙ্গাপুর" : "Singapore";
                    break;

                // Matching is on the upper-cased code, but the label shows the currency exactly as
                // stored.
                default:
                    // Unknown currency: show the code itself
                    countryName = promo.currency;
                    break;
            }
        }
        vh1.countryName.setText(countryName);

        // --- Total Deposit ---
        String depStr = String.format(Locale.US, "%.2f", promo.amount);
        vh1.totalDeposit.setText(depStr);

        String code = promo.currency;
        // Stays 0 when no lookup path succeeds, and that triggers the fallback below.
        double today = 0.0;

        // --- Fetch today's rate ---
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty("BDT")) {

            // BDT converts to itself at a rate of 1.0.
            if (code.equalsIgnoreCase("BDT")) {
                today = 1.0;
            } else {

                String api = code.toUpperCase(Locale.US);
                String to = "BDT".toUpperCase(Locale.US);

                // 1. Direct currency -> BDT
                if (rates.containsKey(api) && rates.get(api) != null && rates.get(api).containsKey(to)) {
                    // For example, rates {SAR={BDT=32.5}} gives today = 32.5.
                    today = rates.get(api).get(to);

                    // 2. Reverse BDT -> currency
                } else if (rates.containsKey(to) && rates.get(to) != null && rates.get(to).containsKey(api)
                        && rates.get(to).get(api) != 0.0) {
                    // Inverts the BDT-to-currency rate; the zero check in the condition prevents
                    // division by zero. For example, BDT to SAR at 0.04 gives 25.0.
                    double reverse = rates.get(to).get(api);
                    today = 1.0 / reverse;

                    // 3. Through USD
                } else if (rates.containsKey("USD")) {
                    // Both codes must be quoted against USD. For example, USD to SAR at 3.75 and
                    // USD to BDT at 110 gives 110 / 3.75 = 29.33.
                    Map<String, Double> usd = rates.get("USD");
                    if (usd != null && usd.containsKey(api) && usd.containsKey(to)) {
                        double usdToRub = usd.get(api);
                        double usdToBdt = usd.get(to);
                        if (usdToRub != 0) today = usdToBdt / usdToRub;
                    }
                }
            }
        }

        // fallback
        if (today <= 0) today = 38.0;

        // Any zero or negative result, including a lookup that found nothing, was replaced above
        // by the fixed fallback, and the rate is shown with two decimals.
        String rateStr = String.format(Locale.US, "৳%.2f BDT", today);
        vh1.todayRate.setText(rateStr);

        // Bonus Calculation (converted to BDT)
        double bonus = 0.0;
        // A bonus applies only when a type is set and the bonus is positive. A percentage is taken
        // of the amount already converted to BDT, and any other type adds the bonus value as it
        // is. For example, amount 100 at rate 30 with a 5 percent bonus gives 5 / 100 × 3000 =
        // 150.
        if (!TextUtils.isEmpty(promo.bonusType) && promo.bonus > 0) {
            if ("percentage".equalsIgnoreCase(promo.bonusType)) {
                bonus = promo.bonus / 100.0 * (promo.amount * today);
            } else {
                bonus = promo.bonus;
            }
        }

        // Balance is amount × rate + bonus; with the example above, that is 3000 + 150 = 3150.
        double balance = promo.amount * today;
        balance += bonus;


        // The int cast drops the fraction instead of rounding, so 3150.9 shows as 3150৳.
        String balStr = (int) balance + "৳";
        vh1.totalBalance.setText(balStr);

        // One listener instance serves both the button and the whole card, so either tap triggers
        // the same action.
        View.OnClickListener clickListener = new CountryActionClickListener(this, promo, 7);

        vh1.depositButton.setOnClickListener(clickListener);
        vh1.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView countryName, totalBalance, totalDeposit, todayRate;
        public View depositButton;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }
}
