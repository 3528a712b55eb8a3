/*
 * Shows exchange rate rows with a flag, a currency name, the rate text and a percentage change
 * whose sign picks the trend icon and colour. onBindViewHolder reads each ExchangeRates model's
 * public fields directly. The flag URL goes to Glide: URLs ending in ".svg" are loaded with
 * raw-data caching, while any other URL, or an SVG request that throws, goes through loadImage.
 */
package com.brisavio.topup.adapters;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisavio.topup.model.ExchangeRates;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

public class ExchangeAdapter extends RecyclerView.Adapter {

    /**
     * Shown as is; getItemCount reads it directly, so it must be non-null.
     */
    public final ArrayList<ExchangeRates> items;
    public final Context context;


    public ExchangeAdapter(Context context, ArrayList<ExchangeRates> data) {
        this.items = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(LayoutRes.exchange_rates, parent, false);
        return new EmonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmonHolder mHolder = (EmonHolder) holder;
        ExchangeRates model = items.get(position);
        String url = model.flag;
        
        // Load image using Glide
        if (mHolder.flagView == null) {
            Log.w("ExchangeAdapter", "ImageView is null");
        } else if (TextUtils.isEmpty(url)) {
            Log.w("ExchangeAdapter", "URL is empty");
        } else {
            Log.d("ExchangeAdapter", "Loading flag from URL: " + url);

            // Only the suffix is tested, so a URL with a query string after ".svg" takes the
            // regular path.
            if (url.toLowerCase().endsWith(".svg")) {
                try {
                    Log.d("ExchangeAdapter", "Loading SVG image: " + url);
                    Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(mHolder.flagView);
                } catch (Exception e) {
                    Log.e("ExchangeAdapter", "Error loading SVG image: " + e.getMessage(), e);
                    loadImage(context, mHolder.flagView, url);
                }
            } else {
                loadImage(context, mHolder.flagView, url);
            }
        }

        mHolder.currencyNameView.setText(model.currencyName);
        mHolder.exchangeRatesView.setText(model.exchangeRate);
        mHolder.percentageView.setText(model.percentRate);

        // A "+" anywhere means a rise. Any other text, including one with no sign, gets the
        // falling icon and red.
        if(model.percentRate.contains("+")){
            mHolder.trendIconView.setImageResource(DrawableRes.increase);
            mHolder.percentageView.setTextColor(ContextCompat.getColor(context, ColorRes.green));
        }else {
            mHolder.trendIconView.setImageResource(DrawableRes.decrease);
            mHolder.percentageView.setTextColor(ContextCompat.getColor(context, ColorRes.red));
        }
    }

    /**
     * Unlike the SVG branch it sets no placeholder or error drawable, and failures are only
     * logged.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            Log.d("ExchangeAdapter", "Loading regular image: " + url);
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
        } catch (Exception e) {
            Log.e("ExchangeAdapter", "Error loading regular image: " + e.getMessage(), e);
        }
    }

    public static class EmonHolder extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView currencyNameView;
        public final TextView exchangeRatesView;
        public final TextView percentageView;
        public final ImageView trendIconView;


        /**
         * Child views are looked up once here and reused on every bind.
         */
        public EmonHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(ViewIds.flagTv);
            currencyNameView = itemView.findViewById(ViewIds.currencyNameTv);
            exchangeRatesView = itemView.findViewById(ViewIds.exchangeRates);
            percentageView = itemView.findViewById(ViewIds.ud_percentage);
            trendIconView = itemView.findViewById(ViewIds.ud_icon);
        }
    }
}
