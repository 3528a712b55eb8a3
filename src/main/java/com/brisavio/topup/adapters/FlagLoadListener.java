/*
 * Watches an SVG flag load started by CurrencyAdapter for one image view. On failure it queues a
 * plain image load of the same source into that view. On success it switches the view to software
 * rendering, which a PictureDrawable needs in order to draw, and lets Glide show the picture.
 */
package com.brisavio.topup.adapters;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.ids.DrawableRes;

class FlagLoadListener implements RequestListener<PictureDrawable> {
    /**
     * Holds the path after the baseUrl join, so the retry loads exactly what the SVG attempt used.
     */
    private final String flagUrl;
    private final ImageView flagView;
    private final CurrencyAdapter adapter;

    FlagLoadListener(CurrencyAdapter adapter, String flagUrl, ImageView flagView) {
        this.adapter = adapter;
        this.flagUrl = flagUrl;
        this.flagView = flagView;
    }

    // Falls back to a plain image load when the SVG load fails (posted: Glide refuses a load
    // started inside its own callback)
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        flagView.post(() -> Glide
                .with(adapter.getContext())
                .load(CurrencyAdapter.resolveFlagSource(flagUrl))
                .placeholder(DrawableRes.ic_flag_placeholder)
                .error(DrawableRes.ic_flag_placeholder)
                .fallback(DrawableRes.ic_flag_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(flagView));
        // Returning true marks the failure as handled, so Glide does not put the error drawable on
        // the target itself.
        return true;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        flagView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide place the picture into the view as usual.
        return false;
    }
}
