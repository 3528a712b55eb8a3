package com.brisavio.topup.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;

import app.countrypicker.ActionClickListener;
import res.ColorRes;
import res.DrawableRes;
import app.ids.StringRes;

/**
 * Dialog that shows an image loaded from the "image_url" argument under a toolbar titled from
 * "image_title", with a close icon.
 */
public class ImageModalFragment extends DialogFragment {

    @Override
    public final void E() {
        this.F_3 = true;
        Dialog dialog = this.i0;
        if (dialog != null && dialog.getWindow() != null) {
            // full width, height wraps the content
            this.i0.getWindow().setLayout(-1, -2);
        }
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 0");
        }
        this.b0 = 0;
    }

    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Context j = j();
        // Bundle.getString gives null for a missing key, so an absent argument leaves the title or
        // URL null.
        String string = h.getString("image_title");
        String string2 = this.h.getString("image_url");
        MaterialToolbar materialToolbar = new MaterialToolbar(j, null);
        materialToolbar.setTitle(string);
        materialToolbar.setNavigationIcon(DrawableRes.ic_close);
        materialToolbar.setNavigationOnClickListener(new ActionClickListener(7, this));
        ImageView imageView = new ImageView(j);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-1, (int) (m().getDisplayMetrics().density * 300.0f));
        // 1 is Gravity.CENTER_HORIZONTAL.
        layoutParams.gravity = 1;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(n(StringRes.content_desc_license_image));
        imageView.setBackgroundColor(j.getColor(ColorRes.white));
        LinearLayout linearLayout = new LinearLayout(j);
        // 1 is LinearLayout.VERTICAL, so children stack in the order they are added.
        linearLayout.setOrientation(1);
        linearLayout.addView(materialToolbar);
        // The image goes in after the toolbar so it sits below it.
        linearLayout.addView(imageView);
        ((RequestBuilder) Glide.c(j)
                .b(j)
                .load(string2)
                .q(DrawableRes.ic_document_placeholder))
                .into(imageView);
        return linearLayout;
    }
}
