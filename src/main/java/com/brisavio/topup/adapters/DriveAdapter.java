/*
 * Inflates rows from the drive item layout and wraps each in a ViewHolder that holds only the row
 * view. It also declares an empty OnDriveClick interface.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

public class DriveAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods, so it carries no callback.
     */
    public interface OnDriveClick {}

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.drive_item_lay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ImageView operatorLogo = view.findViewById(ViewIds.operatorLogo);
        TextView offerTv = view.findViewById(ViewIds.offerTv);
        TextView statusTv = view.findViewById(ViewIds.status_tv);
        TextView discountTv = view.findViewById(ViewIds.discount_tv);
        TextView priceTv = view.findViewById(ViewIds.price_tv);
        TextView durationTv = view.findViewById(ViewIds.duration_tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        throw null;
    }

    /**
     * Holds only the row view and keeps no references to its children.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
