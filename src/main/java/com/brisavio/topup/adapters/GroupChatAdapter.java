/*
 * Chat list adapter that chooses between a sender layout and a receiver layout by view type. Both
 * layouts share one ViewHolder class, which looks up the message, user and date text views.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only this view type selects the sender layout; every other value falls to the receiver
     * layout.
     */
    private final int SENDER_TYPE = 1;

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == SENDER_TYPE) {
            // Uses the parent's context, and attachToRoot is false because RecyclerView attaches
            // the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_group_chat_sender, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_group_chat_receiver, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         ViewHolder mHolder = (ViewHolder) holder;
         throw null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            TextView messageTv  = itemView.findViewById(ViewIds.tvMessage);
            TextView userTv = itemView.findViewById(ViewIds.userTv);
            TextView dateTv = itemView.findViewById(ViewIds.dateTv);
        }
    }
}
