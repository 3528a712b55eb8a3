/*
 * Feeds a spinner-style list of currencies, using one row layout for both the closed view and the
 * dropdown. Each row shows the currency code and a flag. For BDT the flag is a bundled drawable, a
 * missing flag gets a placeholder, and any other flag is loaded through Glide after a relative
 * path is joined to baseUrl. SVG paths load as PictureDrawable with a FlagLoadListener attached,
 * and other paths load as plain images. The join adds no slash, so baseUrl needs its own trailing
 * slash.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.DrawableIds;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.brisavio.topup.model.CurrencyItem;

import java.util.ArrayList;
import java.util.Locale;


public class CurrencyAdapter extends ArrayAdapter<CurrencyItem> {
    /**
     * While this is empty, relative flag paths go to Glide unchanged.
     */
    public String baseUrl = "";

    public CurrencyAdapter(Context context, ArrayList<CurrencyItem> currencies) {
        // Resource id 0 is passed because bindView inflates its own layout instead of the
        // ArrayAdapter default.
        super(context, 0, currencies);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown and the closed view share one binding path.
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so both child views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    LayoutRes.currency_rates_item,
                    parent,
                    false
            );
        }

        ImageView imageFlag = convertView.findViewById(ViewIds.image_view_flag);
        TextView textName = convertView.findViewById(ViewIds.text_view_name);

        CurrencyItem currentItem = getItem(position);

        // A null item skips binding, and the row keeps the content it last held.
        if (currentItem != null) {
            // A reused row's pending flag load is cleared first, so it cannot land on this item.
            Glide.with(getContext()).clear(imageFlag);
            // Handle BD flag as local drawable
            if ("BDT".equals(normalizeCurrencyCode(currentItem.getCurrencyCode()))) {
                imageFlag.setImageResource(DrawableIds.flag_bd);
            } else {
                String flagSource = currentItem.getFlag();
                if (TextUtils.isEmpty(flagSource)) {
                    imageFlag.setImageResource(DrawableRes.ic_flag_placeholder);
                } else {
                    String trimmedFlag = flagSource.trim();
                    // Absolute http or https URLs are kept as they are; anything else is joined to
                    // baseUrl when one is set.
                    if (!trimmedFlag.startsWith("http://") && !trimmedFlag.startsWith("https://")) {
                        if (!TextUtils.isEmpty(baseUrl)) {
                            // With a base ending in "/" and a flag of "/flags/x.svg", the leading
                            // slash is dropped, so the joined path has a single slash.
                            if (trimmedFlag.startsWith("/")) {
                                trimmedFlag = baseUrl + trimmedFlag.substring(1);
                            } else {
                                trimmedFlag = baseUrl + trimmedFlag;
                            }
                        }
                    }

                    boolean isSvg = false;
                    // A flag made only of whitespace trims to empty when no baseUrl applies, and
                    // it is then not treated as SVG.
                    if (!TextUtils.isEmpty(trimmedFlag)) {
                        // The test ignores case, the query and the fragment: "X.SVG?v=2#a" becomes
                        // "x.svg" and counts as SVG.
                        String normalized = trimmedFlag.trim().toLowerCase(Locale.US);
                        int queryIndex = normalized.indexOf('?');
                        if (queryIndex >= 0) {
                            normalized = normalized.substring(0, queryIndex);
                        }
                        int fragmentIndex = normalized.indexOf('#');
                        if (fragmentIndex >= 0) {
                            normalized = normalized.substring(0, fragmentIndex);
                        }
                        if (normalized.endsWith(".svg")) {
                            isSvg = true;
                        }
                    }

                    // SVG loads skip the disk cache and the animation; on failure, the listener
                    // retries them as plain images.
                    if (isSvg) {
                        Glide
                                .with(getContext())
                                .as(PictureDrawable.class)
                                .load(resolveFlagSource(trimmedFlag))
                                .listener(new FlagLoadListener(this, trimmedFlag, imageFlag))
                                .placeholder(DrawableRes.ic_flag_placeholder)
                                .error(DrawableRes.ic_flag_placeholder)
                                .fallback(DrawableRes.ic_flag_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate()
                                .into(imageFlag);
                    } else {
                        // Raster flags cache the decoded resource on disk.
                        Glide
                                .with(getContext())
                                .load(resolveFlagSource(trimmedFlag))
                                .placeholder(DrawableRes.ic_flag_placeholder)
                                .error(DrawableRes.ic_flag_placeholder)
                                .fallback(DrawableRes.ic_flag_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imageFlag);
                    }
                }
            }

            // The label is the raw code, not the trimmed, upper-cased form used for the BDT check.
            textName.setText(currentItem.getCurrencyCode());
        }

        return convertView;
    }

    private static String normalizeCurrencyCode(String code) {
        // Null becomes "", so the BDT comparison above always gets a string.
        return code == null ? "" : code.trim().toUpperCase(Locale.US);
    }

    /**
     * Shared with FlagLoadListener, which rebuilds the same model for its retry.
     */
    public static Object resolveFlagSource(String source) {
        if (source == null) {
            return "";
        }
        String trimmed = source.trim();
        // http and https URLs are wrapped in a GlideUrl with an empty header set, and any other
        // string is handed to Glide as it is.
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            LazyHeaders.Builder options = new LazyHeaders.Builder();
            LazyHeaders headers = options.build();
            return new GlideUrl(trimmed, headers);
        }
        return trimmed;
    }
}
