/*
 * Shows a list of currencies, each row with a flag, a display name and the price of one unit in
 * taka (BDT). onCreateViewHolder caches the three child views in VH, and onBindViewHolder fills
 * them. The name is the first non-empty value from four sources, in order: countryNames, the
 * item's getCountry or getCurrencyName accessor called by reflection, currencyNames, and finally
 * the code itself. The rate is looked up directly in exchangeRates, then as an inverse, then
 * crossed through USD. The flag is a bundled drawable for BDT; otherwise it comes from getFlag,
 * resolved against baseUrl, and SVG paths go through SvgLoadListener, which falls back to
 * loadImage.
 */
package com.brisavio.topup.adapters;

import app.countrypicker.DrawableIds;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.brisavio.topup.model.CurrencyItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

public class CurrencyBottomAdapter extends RecyclerView.Adapter {

    public final ArrayList<CurrencyItem> items;
    public final OnCurrencyClick clickListener;
    /**
     * Nested map read as rates[A][B], the number of B per one A, keyed by upper-case codes. The
     * direct path uses rates[foreign][BDT], the inverse path uses 1 / rates[BDT][foreign], and the
     * USD path uses rates[USD][BDT] / rates[USD][foreign].
     */
    public final HashMap<String, Map<String, Double>> exchangeRates;
    /**
     * Consulted only for the "BDT" entry, whose getSymbol value, when non-empty, replaces the
     * plain code in front of the rate.
     */
    public final HashMap<String, CurrencyItem> itemsByCode;
    /**
     * First choice for the row name, looked up by the trimmed upper-case currency code.
     */
    public final HashMap<String, String> countryNames;
    /**
     * Third choice for the row name, used only when countryNames and the item's own name accessors
     * give nothing.
     */
    public final HashMap<String, String> currencyNames;
    /**
     * Joined as is after one leading slash is dropped from the flag path, so it must carry its own
     * trailing separator: "img/" with "/us.png" gives "img/us.png".
     */
    public String baseUrl = ""; // Prefix for relative flag paths

    public interface OnCurrencyClick {
        void onCurrencyClicked(CurrencyItem item);
    }

    public CurrencyBottomAdapter(ArrayList<CurrencyItem> items,
                                 HashMap<String, Map<String, Double>> exchangeRates,
                                 HashMap<String, CurrencyItem> itemsByCode,
                                 HashMap<String, String> countryNames,
                                 HashMap<String, String> currencyNames,
                                 OnCurrencyClick clickListener) {
        this.items = items;
        this.exchangeRates = exchangeRates;
        this.itemsByCode = itemsByCode;
        this.countryNames = countryNames;
        this.currencyNames = currencyNames;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_currency_bottom, parent, false);
        VH holder = new VH(view);
        holder.flagView = view.findViewById(ViewIds.itemFlag);
        holder.nameView = view.findViewById(ViewIds.itemName);
        holder.rateView = view.findViewById(ViewIds.itemRate);
        return holder;
    }

    /**
     * Turns a flag path into a Glide model. Null becomes an empty string, and the rest is trimmed.
     * http and https URLs are wrapped in a GlideUrl, and anything else is returned as the plain
     * string.
     */
    public static Object resolveImageSource(String url) {
        if (url == null) return "";
        
        // Remove any leading/trailing whitespace
        url = url.trim();
        
        // Remote URLs are wrapped together with a header map
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // No headers are added, so the GlideUrl carries an empty header set.
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            
            return new GlideUrl(url, builder.build());
        }
        
        // Anything else is handed to the loader as is
        return url;
    }

    /**
     * Used for non-SVG flags and as the SVG fallback. The placeholder shows while loading, on
     * error and for a null model. RESOURCE caches the decoded image rather than the raw bytes, and
     * the catch only covers exceptions thrown while building or starting the request.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            Log.d("CurrencyBottomAdapter", "Loading regular image: " + url);
            Glide.with(context)
                    .load(resolveImageSource(url))
                    .placeholder(DrawableRes.ic_flag_placeholder)
                    .error(DrawableRes.ic_flag_placeholder)
                    .fallback(DrawableRes.ic_flag_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } catch (Exception e) {
            Log.e("CurrencyBottomAdapter", "Error loading regular image: " + e.getMessage(), e);
            imageView.setImageResource(DrawableRes.ic_flag_placeholder);
        }
    }

    // Falls back to a regular image load when the SVG cannot be decoded
    private static class SvgLoadListener implements RequestListener<PictureDrawable> {
        private final CurrencyBottomAdapter adapter;
        private final String url;
        private final Context context;
        private final ImageView imageView;

        public SvgLoadListener(CurrencyBottomAdapter adapter, String url, Context context, ImageView imageView) {
            this.adapter = adapter;
            this.url = url;
            this.context = context;
            this.imageView = imageView;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model,
                                    Target target, boolean isFirstResource) {
            Log.w("CurrencyBottomAdapter", "SVG decode failed, trying regular image for: " + url, e);
            // Posted: the loader refuses a load started inside its own callback.
            imageView.post(() -> loadImage(context, imageView, url));
            // Returning true marks the failure as handled, so Glide does not put the error
            // drawable on the target and the posted regular load decides what is shown.
            return true;
        }

        @Override
        public boolean onResourceReady(PictureDrawable resource, Object model,
                                       Target target, DataSource dataSource,
                                       boolean isFirstResource) {
            // Picture-backed drawables may not draw on hardware-accelerated canvases on older
            // platforms, so the view is switched to a software layer before the drawable is set.
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Returning false lets Glide go on to set the drawable on the ImageView.
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH currencyHolder = (VH) holder;
        // An out-of-range position or a null list leaves the row's views as they were.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        CurrencyItem item = items.get(position);
        if (item == null) return;

        String foreignCurrencyCode = item.getCurrencyCode();
        if (foreignCurrencyCode == null) {
            foreignCurrencyCode = "";
        } else {
            // Locale.US keeps upper-casing independent of the device language, so " usd " always
            // becomes "USD" and matches the map keys.
            foreignCurrencyCode = foreignCurrencyCode.trim().toUpperCase(Locale.US);
        }

        // Set country/currency name
        String countryName = null;

        // First try to get country name from countryNames map
        if (!TextUtils.isEmpty(foreignCurrencyCode) && countryNames != null) {
            countryName = countryNames.get(foreignCurrencyCode);
        }

        // If no country name found, try to get from item
        if (TextUtils.isEmpty(countryName)) {
            // getMethod finds only public methods. A missing accessor throws, the exception is
            // swallowed, and the next name is tried, so getCountry wins over getCurrencyName when
            // both return text.
            String[] nameMethods = {"getCountry", "getCurrencyName"};
            for (String methodName : nameMethods) {
                try {
                    Method method = item.getClass().getMethod(methodName);
                    Object result = method.invoke(item);
                    if (result instanceof String) {
                        String value = ((String) result).trim();
                        // A value is skipped only when it both contains "/" and ends in ".svg":
                        // "flags/bd.svg" is skipped, while "Bangladesh" and "a/b" are kept.
                        if (!TextUtils.isEmpty(value) && (!value.contains("/") || !value.endsWith(".svg"))) {
                            countryName = value;
                            break;
                        }
                    }
                } catch (Exception ignored) {}
            }
        }

        // If still no name, try to get from currencyNames map
        if (TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(foreignCurrencyCode) && currencyNames != null) {
            countryName = currencyNames.get(foreignCurrencyCode);
        }

        // If still no name, use the currency code
        if (TextUtils.isEmpty(countryName)) {
            // "---" marks an item with no usable code.
            countryName = TextUtils.isEmpty(foreignCurrencyCode) ? "---" : foreignCurrencyCode;
        }
        currencyHolder.nameView.setText(countryName);

        // Calculate exchange rate
        String baseCurrencyCode = "BDT";
        // This stays the shown text when the code is empty or when none of the three rate paths
        // applies.
        String rateText = "Rate unavailable";

        String baseCurrencySymbol = "BDT ";

        if (!TextUtils.isEmpty(foreignCurrencyCode)) {
            final char takaChar = '\u09F3';
            String cleanBaseCode = "BDT".toUpperCase(Locale.US);
            // The symbol starts as the base code and is replaced by the BDT item's getSymbol
            // result when that is non-empty.
            String symbolToDisplay = "";

            if (!TextUtils.isEmpty(cleanBaseCode)) {
                symbolToDisplay = cleanBaseCode;
                if (itemsByCode != null && itemsByCode.containsKey(cleanBaseCode)) {
                    CurrencyItem baseItem = itemsByCode.get(cleanBaseCode);
                    if (baseItem != null) {
                        String[] symbolMethods = {"getSymbol"};
                        for (String methodName : symbolMethods) {
                            try {
                                Method method = baseItem.getClass().getMethod(methodName);
                                Object result = method.invoke(baseItem);
                                if (result instanceof String) {
                                    String fetchedSymbol = ((String) result).trim();
                                    if (!TextUtils.isEmpty(fetchedSymbol)) {
                                        symbolToDisplay = fetchedSymbol;
                                        break;
                                    }
                                }
                            } catch (Exception e) { }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(symbolToDisplay)) {
                symbolToDisplay = baseCurrencyCode + " ";
            }
            // Ensures a space between symbol and number, except when the symbol already ends in a
            // space or is exactly the single takaChar: "Tk" becomes "Tk ", and takaChar stays
            // joined as in takaChar + "12.5".
            if (!symbolToDisplay.endsWith(" ") && !symbolToDisplay.equals(String.valueOf(takaChar))) {
                symbolToDisplay = symbolToDisplay + " ";
            }
            baseCurrencySymbol = symbolToDisplay;
        }

        if (!TextUtils.isEmpty(foreignCurrencyCode)) {
            if (baseCurrencyCode.equalsIgnoreCase(foreignCurrencyCode)) {
                // A BDT row always reads "1 BDT = <symbol>1" without touching the rate map.
                rateText = "1 " + baseCurrencyCode + " = " + baseCurrencySymbol + "1";
            } else if (exchangeRates != null &&
                    exchangeRates.containsKey(foreignCurrencyCode) &&
                    exchangeRates.get(foreignCurrencyCode) != null &&
                    exchangeRates.get(foreignCurrencyCode).containsKey(baseCurrencyCode)) {
                // Direct path: rates["USD"]["BDT"] = 110 gives "1 USD = BDT 110".
                double rate = exchangeRates.get(foreignCurrencyCode).get(baseCurrencyCode);
                rateText = "1 " + foreignCurrencyCode + " = " + baseCurrencySymbol + formatRate(rate);
            } else if (exchangeRates != null &&
                    exchangeRates.containsKey(baseCurrencyCode) &&
                    exchangeRates.get(baseCurrencyCode) != null &&
                    exchangeRates.get(baseCurrencyCode).containsKey(foreignCurrencyCode) &&
                    exchangeRates.get(baseCurrencyCode).get(foreignCurrencyCode) != 0) {
                // Inverse path, reached only when the stored value is non-zero:
                // rates["BDT"]["EUR"] = 0.008 gives 1 / 0.008 = 125, so "1 EUR = BDT 125".
                double inverseRate = exchangeRates.get(baseCurrencyCode).get(foreignCurrencyCode);
                double rate = 1.0 / inverseRate;
                rateText = "1 " + foreignCurrencyCode + " = " + baseCurrencySymbol + formatRate(rate);
            } else if (exchangeRates != null &&
                    exchangeRates.containsKey("USD") &&
                    exchangeRates.get("USD") != null &&
                    exchangeRates.get("USD").containsKey(foreignCurrencyCode) &&
                    exchangeRates.get("USD").containsKey(baseCurrencyCode)) {
                // Cross path through USD: rates["USD"]["BDT"] = 110 and rates["USD"]["INR"] = 83
                // give 110 / 83 = 1.325..., shown as "1.33". A zero foreign rate leaves "Rate
                // unavailable".
                double rateForeignToUsd = exchangeRates.get("USD").get(foreignCurrencyCode);
                double rateBaseToUsd = exchangeRates.get("USD").get(baseCurrencyCode);
                if (rateForeignToUsd != 0) {
                    double rate = rateBaseToUsd / rateForeignToUsd;
                    rateText = "1 " + foreignCurrencyCode + " = " + baseCurrencySymbol + formatRate(rate);
                }
            }
        }
        currencyHolder.rateView.setText(rateText);

        // Load flag image
        // A recycled row's pending load is cleared first, so it cannot land on this item's flag.
        Glide.with(currencyHolder.itemView.getContext()).clear(currencyHolder.flagView);
        if ("BDT".equalsIgnoreCase(foreignCurrencyCode)) {
            // BDT uses a bundled drawable, so no network load is started for it.
            currencyHolder.flagView.setImageResource(DrawableIds.flag_bd);
        } else {
            String flagUrl = "";
            // The flag path comes from a public getFlag accessor when present; a missing accessor
            // or blank value leaves flagUrl empty and the placeholder is shown.
            String[] flagMethods = {"getFlag"};
            for (String methodName : flagMethods) {
                try {
                    Method method = item.getClass().getMethod(methodName);
                    Object result = method.invoke(item);
                    if (result instanceof String) {
                        String url = ((String) result).trim();
                        if (!TextUtils.isEmpty(url)) {
                            flagUrl = url;
                            break;
                        }
                    }
                } catch (Exception ignored) {}
            }

            if (!TextUtils.isEmpty(flagUrl)) {
                // If the flag URL is relative and we have a base URL, combine them
                if (!flagUrl.startsWith("http://") && !flagUrl.startsWith("https://") && !TextUtils.isEmpty(baseUrl)) {
                    // Remove leading slash if present
                    if (flagUrl.startsWith("/")) {
                        flagUrl = baseUrl + flagUrl.substring(1);
                    } else {
                        flagUrl = baseUrl + flagUrl;
                    }
                }

                Context context = currencyHolder.itemView.getContext();
                ImageView imageView = currencyHolder.flagView;

                if (imageView == null) {
                    Log.w("CurrencyBottomAdapter", "ImageView is null");
                } else if (TextUtils.isEmpty(flagUrl)) {
                    Log.w("CurrencyBottomAdapter", "URL is empty");
                    imageView.setImageResource(DrawableRes.ic_flag_placeholder);
                } else {
                    Log.d("CurrencyBottomAdapter", "Loading flag from URL: " + flagUrl);

                    boolean isSvg = false;
                    if (!TextUtils.isEmpty(flagUrl)) {
                        // Query and fragment are cut before the suffix test, so "x/flag.SVG?v=2"
                        // becomes "x/flag.svg" and counts as SVG.
                        String path = flagUrl.trim().toLowerCase(Locale.US);
                        int queryIdx = path.indexOf('?');
                        if (queryIdx >= 0) path = path.substring(0, queryIdx);
                        int hashIdx = path.indexOf('#');
                        if (hashIdx >= 0) path = path.substring(0, hashIdx);
                        isSvg = path.endsWith(".svg");
                    }

                    if (isSvg) {
                        try {
                            Log.d("CurrencyBottomAdapter", "Loading SVG image: " + flagUrl);

                            String finalFlagUrl = flagUrl;
                            Context finalContext = context;

                            // Requests a PictureDrawable so decoding goes through the decoder
                            // registered for that class. Nothing is cached on disk, the transition
                            // is disabled, and a decode failure is handed to SvgLoadListener,
                            // which retries with loadImage.
                            Glide.with(context)
                                    .as(PictureDrawable.class)
                                    .load(resolveImageSource(flagUrl))
                                    .listener(new SvgLoadListener(this, finalFlagUrl, finalContext, imageView))
                                    .placeholder(DrawableRes.ic_flag_placeholder)
                                    .error(DrawableRes.ic_flag_placeholder)
                                    .fallback(DrawableRes.ic_flag_placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate()
                                    .into(imageView);
                        } catch (Exception e) {
                            Log.e("CurrencyBottomAdapter", "Error loading SVG image: " + e.getMessage(), e);
                            imageView.setImageResource(DrawableRes.ic_flag_placeholder);
                        }
                    } else {
                        loadImage(context, imageView, flagUrl);
                    }
                }
            } else {
                currencyHolder.flagView.setImageResource(DrawableRes.ic_flag_placeholder);
            }
        }

        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        currencyHolder.itemView.setOnClickListener(v -> clickListener.onCurrencyClicked(item));
    }

    /**
     * Whole values print without decimals, for example 110.0 gives "110". Other values are rounded
     * to two places and trailing zeros and a bare dot are stripped: 1.5 gives "1.50" then "1.5",
     * and 2.999 gives "3.00" then "3". Locale.US keeps "." as the separator the stripping relies
     * on.
     */
    public static String formatRate(double rate) {
        if (rate == (long) rate) {
            return String.format(Locale.US, "%d", (long) rate);
        } else {
            String formattedRate = String.format(Locale.US, "%.2f", rate);
            if (formattedRate.contains(".")) {
                return formattedRate.replaceAll("0+$", "").replaceAll("\\.$", "");
            }
            // Values whose text has no dot, such as "Infinity" or "NaN", come back unchanged.
            return formattedRate;
        }
    }

    /**
     * Its fields are filled in onCreateViewHolder, not in the constructor, so each bind reuses the
     * same looked-up views.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView rateView;

        public VH(View v) {
            super(v);
        }
    }
}
