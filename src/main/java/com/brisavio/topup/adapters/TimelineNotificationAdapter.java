/*
 * Shows notifications as a vertical timeline. A view type is chosen for each position, so each
 * row's TimelineView is set up once, when its holder is created. Binding fills in the title, body
 * and time, and loads an image with Glide only when a usable URL is present. A tap opens the
 * full-screen notification screen with the title, body and image passed as extras, using the
 * handler's activity as the context.
 */
package com.brisavio.topup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;
import com.brisavio.topup.model.Notifications;
import com.brisavio.topup.screens.FullScreenNotificationActivity;
import com.brisavio.topup.screens.NotificationResponseHandler;

import java.util.ArrayList;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

public class TimelineNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public interface OnClick {
            }

        public final ArrayList notifications;
        public final NotificationResponseHandler handler;

        public TimelineNotificationAdapter(ArrayList actions, NotificationResponseHandler handler) {
        this.notifications = actions;
        this.handler = handler;
    }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;   // Notification title
            public TextView body;    // Notification description (body)
            public TextView time;    // Notification time
            /**
             * Hidden during binding when the notification has no usable image URL.
             */
            public ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_timeline_notification, parent, false);
            ViewHolder holder = new ViewHolder(v);
            holder.title = v.findViewById(ViewIds.textTitle);
            holder.body = v.findViewById(ViewIds.textBody);
            holder.time = v.findViewById(ViewIds.textTime);

            TimelineView timelineView = v.findViewById(ViewIds.timelineView);
            holder.image = v.findViewById(ViewIds.imageTV);

            // 1: first item, 2: last item, 3: only item, otherwise a middle item
            if (viewType == 1) {
                timelineView.k = false;
                timelineView.l = true;
            } else if (viewType == 2) {
                timelineView.k = true;
                timelineView.l = false;
            } else if (viewType == 3) {
                timelineView.k = false;
                timelineView.l = false;
            } else {
                timelineView.k = true;
                timelineView.l = true;
            }

            // Called only after both fields are set for this view type. Because this happens only
            // at holder creation, the setup depends on RecyclerView reusing a holder only for rows
            // of the same view type.
            timelineView.b();

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder vh1 = (ViewHolder) holder;

            final Notifications notification = (Notifications) notifications.get(position);

            vh1.title.setText(notification.title);

            vh1.body.setText(notification.body);
            vh1.time.setText(notification.time);

            // Check if an image is available
            ImageView imageView = vh1.image;
            String imageUrl = notification.image;

            // The literal string "null" counts as missing, the same as null or empty. GONE is used
            // instead of INVISIBLE so the missing image takes up no space.
            if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("null")) {
                // Visibility is set in both branches because a recycled holder may still be
                // hidden, or still be showing an earlier row's image.
                imageView.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(imageView.getContext()).load(imageUrl).into(imageView);

            } else {
                imageView.setVisibility(View.GONE);
            }

            vh1.itemView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Context context = handler.activity;
            // The image extra carries the raw value, which may be null or the string "null" when
            // no image was shown in the row.
            context.startActivity(new Intent(context, FullScreenNotificationActivity.class)
                    .putExtra("title", notification.title)
                    .putExtra("body", notification.body)
                    .putExtra("image", notification.image));
        }
    });

        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @Override
        public int getItemViewType(int position) {
            // For example, size 3 gives types 1, 0 and 2 for positions 0, 1 and 2. Size 1 gives 3.
            // Size 2 gives 1 then 2, so there are no middle rows.
            int size = notifications.size();
            // 3: only item, 1: first item, 2: last item, 0: middle item
            if (size == 1) {
                return 3;
            } else if (position == 0) {
                return 1;
            } else if (position == size - 1) {
                return 2;
            } else {
                return 0;
            }
        }
}
