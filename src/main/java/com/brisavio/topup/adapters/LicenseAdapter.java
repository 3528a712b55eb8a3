/*
 * Lists license documents as rows with an icon, title and subtitle, and opens a row's document
 * when it is tapped. Binding stores the current LicenseItem on the holder so the click handler
 * knows which entry the row shows. A click picks its route from the URL's file extension. Common
 * image types open in an ImageModalFragment over the host activity, and anything else goes to
 * whichever installed app can view the URI. An empty URL or a link that cannot be opened shows a
 * Snackbar on the host's root view instead.
 */
package com.brisavio.topup.adapters;

import com.google.android.material.snackbar.Snackbar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.StringRes;
import app.ids.ViewIds;

import com.brisavio.topup.model.LicenseItem;
import com.brisavio.topup.screens.CompanyActivity;
import com.brisavio.topup.utils.ImageModalFragment;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class LicenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<LicenseItem> licenses;
    public final CompanyActivity companyActivity;

    public LicenseAdapter(ArrayList<LicenseItem> licenses, CompanyActivity companyActivity) {
        this.licenses = licenses;
        this.companyActivity = companyActivity;
    }

    public interface OnLicenseClickListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_license, parent, false);
        return new LicenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LicenseViewHolder holder = (LicenseViewHolder) viewHolder;
        LicenseItem item = licenses.get(position);
        // Holders are recycled and rebound here, so item must be reassigned on every bind or a tap
        // would open the document of the row shown before.
        holder.item = item;

        holder.titleTv.setText(item.title);
        holder.subtitleTv.setText(item.subtitle);
        holder.iconView.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }

    /**
     * Declared as an inner class rather than a static one so onClick can reach the adapter's
     * companyActivity.
     */
    public class LicenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleTv, subtitleTv;
        public LicenseItem item;

        public LicenseViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(ViewIds.icon);
            titleTv = itemView.findViewById(ViewIds.titleText);
            subtitleTv = itemView.findViewById(ViewIds.subtitleText);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // item stays null until the first bind, so a tap before then does nothing.
            if (item == null) {
                return;
            }

            CompanyActivity host = companyActivity;
            if (host == null) {
                return;
            }

            String url = item.url;
            if (TextUtils.isEmpty(url)) {
                Snackbar.make(host.rootView, host.rootView.getResources().getText(StringRes.no_document_found), Snackbar.LENGTH_LONG).show();
                return;
            }

            // The lowercase copy is used only for the suffix test, so "SCAN.PNG" counts as an
            // image, while the original url is what gets passed on. A URL with a query such as
            // "a.png?x=1" does not end in an image suffix and goes to the external viewer.
            String normalized = url.toLowerCase();
            boolean isImage = normalized.endsWith(".jpg") || normalized.endsWith(".jpeg") || normalized.endsWith(".png") || normalized.endsWith(".gif");

            if (isImage) {
                ImageModalFragment f = new ImageModalFragment();
                Bundle args = new Bundle();
                args.putString("image_url", url);
                args.putString("image_title", item.title);
                f.setArguments(args);
                f.show(host.getSupportFragmentManager(), "ImageModal");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // Only start if an app can handle it
                if (intent.resolveActivity(host.getPackageManager()) != null) {
                    // startActivity can still throw after the intent resolves, so the catch shows
                    // the same failure Snackbar instead of letting the click crash.
                    try {
                        host.startActivity(intent);
                    } catch (Exception e) {
                        Snackbar.make(host.rootView, host.rootView.getResources().getText(StringRes.snackbar_open_failed), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(host.rootView, host.rootView.getResources().getText(StringRes.snackbar_open_failed), Snackbar.LENGTH_LONG).show();
                }
            }

        }
    }
}
