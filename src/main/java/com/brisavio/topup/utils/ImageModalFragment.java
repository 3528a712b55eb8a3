/*
 * Shows an image from a URL in a full-width dialog, under a toolbar with a title and a close icon.
 * The caller must put the strings "image_title" and "image_url" in the fragment arguments.
 * onCreate sets the plain dialog style, onCreateView builds the toolbar-over-image layout in code
 * and starts a Glide load, and onResume stretches the dialog window to full width.
 */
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
import com.google.android.material.appbar.MaterialToolbar;

import app.countrypicker.ActionClickListener;
import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.StringRes;

public class ImageModalFragment extends DialogFragment {

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Both checks skip the resize when the fragment has no dialog or the dialog has no window
        // yet.
        if (dialog != null && dialog.getWindow() != null) {
            // full width, height wraps the content
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 0");
        }
        // Theme 0 keeps the default dialog theme for STYLE_NORMAL.
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Context context = getContext();
        // Arguments must be set before the dialog is shown, or getArguments() returns null and
        // this line throws.
        String title = getArguments().getString("image_title");
        String imageUrl = getArguments().getString("image_url");
        MaterialToolbar materialToolbar = new MaterialToolbar(context, null);
        materialToolbar.setTitle(title);
        materialToolbar.setNavigationIcon(DrawableRes.ic_close);
        materialToolbar.setNavigationOnClickListener(new ActionClickListener(7, this));
        ImageView imageView = new ImageView(context);
        // The height is a fixed 300 dp converted to pixels, so a density of 2.0 gives 600 px, and
        // the width fills the dialog.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().density * 300.0f));
        // 1 is Gravity.CENTER_HORIZONTAL.
        layoutParams.gravity = 1;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(getString(StringRes.content_desc_license_image));
        imageView.setBackgroundColor(context.getColor(ColorRes.white));
        LinearLayout linearLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the toolbar sits above the image.
        linearLayout.setOrientation(1);
        linearLayout.addView(materialToolbar);
        linearLayout.addView(imageView);
        // The placeholder drawable stays visible until the URL finishes loading.
        Glide.with(context)
                .load(imageUrl)
                .placeholder(DrawableRes.ic_document_placeholder)
                .into(imageView);
        return linearLayout;
    }
}
