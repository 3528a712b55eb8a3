package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import o0.Y_2;
import o0.z_2;

/**
 * Chat list with two row layouts chosen by view type. Sender and receiver rows share one holder
 * class.
 */
public class GroupChatAdapter extends z_2 {

    /**
     * Only this view type gets the sender layout. Every other value gets the receiver layout.
     */
    private final int SENDER_TYPE = 1;

    @Override
    public int a() {
        throw null;
    }

    @Override
    public int c(int position) {
        throw null;
    }

    @Override
    public Y_2 g(ViewGroup parent, int viewType) {

        if (viewType == SENDER_TYPE) {
            View view = LayoutInflater.from(null).inflate(LayoutRes.item_group_chat_sender, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(null).inflate(LayoutRes.item_group_chat_receiver, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void f(Y_2 holder, int position) {
         ViewHolder mHolder = (ViewHolder) holder;
         throw null;
    }

    public static class ViewHolder extends Y_2 {

        public ViewHolder(View itemView) {
            super(itemView);
            TextView messageTv  = itemView.findViewById(ViewIds.tvMessage);
            TextView userTv = itemView.findViewById(ViewIds.userTv);
            TextView dateTv = itemView.findViewById(ViewIds.dateTv);
        }
    }
}
