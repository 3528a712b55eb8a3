/*
 * Renders a chat thread in a RecyclerView as sent or received bubbles, with an optional typing
 * indicator as the last row. A message counts as sent when its senderId equals currentUserId, and
 * any other message uses the receiver layout. When typing is on, the count grows by one and that
 * extra last position maps to a Lottie animation row. The animation plays while the row is
 * attached to the window and is cancelled when it is detached. setTyping pairs the flag change
 * with an insert or remove notification at the end of the list.
 */
package com.brisavio.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.brisavio.topup.model.Chats;
import com.brisavio.topup.screens.MessageActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MessageActivity activity;
    public final ArrayList<Chats> chats;
    public final int currentUserId;
    /**
     * Writing this field directly skips the notifications that setTyping sends.
     */
    public boolean typing = false;
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_TYPING = 3;

    public ChatAdapter(MessageActivity activity, ArrayList<Chats> chats, int currentUserId) {
        this.activity = activity;
        this.chats = chats;
        this.currentUserId = currentUserId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            View view = inflater.inflate(LayoutRes.item_chat_sender, parent, false);
            return new MessageViewHolder(view);
        } else if(viewType == VIEW_TYPE_TYPING) {
            View view = inflater.inflate(LayoutRes.item_chat_typing,parent,false);
            return new TypingViewHolder(view);
        }else {
            View view = inflater.inflate(LayoutRes.item_chat_receiver, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The typing row sits one past the last message: with 5 chats it is position 5, the only
        // position that has no entry in chats.
        if (typing && position == chats.size()) {
            return VIEW_TYPE_TYPING;
        }
        // Equality of ids alone picks the layout; every other sender, whatever the id, gets the
        // receiver bubble.
        return (chats.get(position).senderId == currentUserId)
                ? VIEW_TYPE_MESSAGE_SENT
                : VIEW_TYPE_MESSAGE_RECEIVED;
    }

    @Override
    public int getItemCount() {
        // With 5 chats and typing on, the count is 6.
        return chats.size() + (typing ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Typing rows have nothing to bind; their animation starts in onViewAttachedToWindow.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            String message = chats.get(position).message;
            messageHolder.messageView.setText(message);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof TypingViewHolder) {
            LottieAnimationView animation = ((TypingViewHolder) holder).typingView;
            // The check avoids restarting an animation that is already running when the view is
            // attached again.
            if (!animation.isAnimating()) {
                animation.playAnimation();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof TypingViewHolder) {
            ((TypingViewHolder) holder).typingView.cancelAnimation();
        }
    }

    public void setTyping(boolean isTyping) {
        // If already the same state, ignore
        if (typing == isTyping) return;

        // Taken before the flag changes: with 5 messages the indicator is at position 5, both when
        // it is inserted and when it is removed.
        int lastPosition = chats.size();
        this.typing = isTyping;

        if (isTyping) {
            notifyItemInserted(lastPosition);  // add typing indicator
        } else {
            notifyItemRemoved(lastPosition);  // remove typing indicator
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(ViewIds.tvMessage);
        }
    }

    public static class TypingViewHolder extends RecyclerView.ViewHolder {
        public final LottieAnimationView typingView;

        public TypingViewHolder(View itemView) {
            super(itemView);
            typingView = itemView.findViewById(ViewIds.typingAnimation);
        }
    }
}
