/*
 * Runs a chat screen for one receiver: it shows the conversation in a RecyclerView, polls for
 * messages through tasks posted on a main-thread Handler, sends new messages with Volley and
 * offers quick-reply chips. onCreate builds the send and chat endpoints from native strings, sets
 * up the list and a scroll listener that keeps scrolledUp and atBottom current, then posts
 * refreshTask. onPause, onResume and onDestroy remove or repost the handler tasks, and onResume
 * also loads quick replies from an endpoint derived from chatsUrl. updateMessages refills the
 * shared messages list only when its content changed, and postMessage disables the send button and
 * chips before it queues the request.
 */
package com.brisavio.topup.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.brisavio.topup.R;
import com.brisavio.topup.adapters.ChatAdapter;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.model.Chats;
import com.brisavio.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity {

    static {
        // The static block runs when the class is initialised, so the library is loaded before
        // onCreate calls either native method.
        System.loadLibrary("native-lib");
    }

    /**
     * Each native method returns a colon-separated string, and onCreate uses it only when it
     * splits into exactly three parts.
     */
    private native String sendMessage();
    private native String getAllMessages();

    public static final int DEFAULT_STATE = 0;
    public RecyclerView chatRecycler;
    public EditText messageInput;
    public Button sendButton;
    public ChipGroup quickReplyGroup;
    public RequestQueue requestQueue;
    public ChatAdapter chatAdapter;
    /**
     * The same list instance is passed to ChatAdapter, and updateMessages changes it in place
     * (clear plus addAll) and never reassigns it.
     */
    public ArrayList messages;
    /**
     * Stays 0 when the intent has no "id" extra.
     */
    public int receiverId;

    /**
     * Stays null when the native string does not split into exactly three parts; chatsUrl behaves
     * the same way, and onResume checks it for null.
     */
    public String sendUrl;
    public String chatsUrl;
    public SharedPreferenceManager prefs;

    public ImageView backButton;
    public LinearLayoutManager layoutManager;

    /**
     * True when the most recent nonzero vertical scroll moved upward.
     */
    public boolean scrolledUp = false;


    public int userId;
    /**
     * True when the list is empty or the last visible item is within the last two positions.
     */
    public boolean atBottom = true;

    /**
     * Bound to the main looper, so every posted task runs on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted in onCreate and onResume and removed in onPause, so it is queued only while the
     * screen is in the foreground.
     */
    public MessageActivityRunnable refreshTask;

    public long lastSync = 0;


    public boolean isPolling = false;
    public MessageActivityRunnable scrollTask;

    public MessageActivityRunnable deferredTask;
    /**
     * Holds the list waiting for deferredTask; onPause applies it through updateMessages before it
     * drops both.
     */
    public ArrayList pendingMessages;
    public long lastUpdate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        if (getIntent() != null) {
            receiverId = getIntent().getIntExtra("id", 0);
        }

        // Endpoints are assembled from the parts returned by the native library
        String[] parts = sendMessage().split(":");
        // The endpoint is built only from exactly three parts: for "a:b:c", Base.combine(a, b)
        // followed by c.
        if (parts.length == 3) {
            sendUrl = Base.combine(parts[0], parts[1]) + parts[2];
        }
        String[] parts1 = getAllMessages().split(":");
        if (parts1.length == 3) {
            chatsUrl = Base.combine(parts1[0], parts1[1]) + parts1[2];
        }

        backButton = findViewById(R.id.backBtn);
        chatRecycler = findViewById(R.id.chatRecyclerView);
        messageInput = findViewById(R.id.chatEt);
        sendButton = findViewById(R.id.sendBtn);
        quickReplyGroup = findViewById(R.id.quickReplyChipGroup);

        prefs = new SharedPreferenceManager(this);
        requestQueue = Volley.newRequestQueue(this);

        // Falls back to 0 when no user_id is stored; ChatAdapter receives the value.
        userId = prefs.prefs.getInt("user_id", 0);

        messages = new ArrayList();
        chatAdapter = new ChatAdapter(MessageActivity.this, messages, userId);

        // Orientation 1 is vertical, not reversed; setStackFromEnd makes the items sit against the
        // bottom of the view, as in a chat.
        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setStackFromEnd(true);

        chatRecycler.setLayoutManager(layoutManager);

        chatRecycler.setAdapter(chatAdapter);

        chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) return;

                // Calls with dy == 0, such as those after a layout pass, keep the last scroll
                // direction.
                if (dy != 0) {
                    scrolledUp = (dy < 0);
                }

                int total = layoutManager.getItemCount();
                int visible = layoutManager.findLastVisibleItemPosition();

                // Example: with 20 items and last visible position 18, 18 >= 18 makes atBottom
                // true; at position 17 it becomes false.
                atBottom = (total == 0) || (visible >= total - 2);
            }
        });

        backButton.setOnClickListener(new MessageClickListener(this, MessageActivity.DEFAULT_STATE));


        sendButton.setOnClickListener(new MessageClickListener(this, 1));

        // onResume removes and reposts this same task, so the first start still leaves only one
        // copy queued.
        refreshTask = new MessageActivityRunnable(this, 0);
        handler.post(refreshTask);
    }

    /**
     * Any item missing one of the required keys makes getInt or getString throw JSONException and
     * aborts the whole parse; an empty array returns an empty list.
     */
    public static ArrayList parseChats(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();

        for (int i = 0; i < array.length(); i++) {
            JSONObject m = array.getJSONObject(i);

            Chats chat = new Chats();

            chat.id = m.getInt("id");
            chat.senderId = m.getInt("sender_id");
            m.getInt("receiver_id");
            chat.message = m.getString("message");

            list.add(chat);
        }

        return list;
    }
    /**
     * The count is read before posting, and the scroll runs after any pending layout; an empty
     * list does nothing.
     */
    public final void scrollToBottom() {
        int count = chatAdapter.getItemCount();
        if (count <= 0) return;

        chatRecycler.post(() -> chatRecycler.smoothScrollToPosition(count - 1));
    }

    /**
     * When the sizes match and every index has the same id, senderId and message, nothing changes
     * and no redraw happens. Any difference, or a different size (for example 2 old items against
     * 3 new ones), clears the list, refills it and notifies the adapter.
     */
    public final void updateMessages(ArrayList newList) {

        ArrayList old = messages;
        if (old.size() == newList.size()) {
            for (int i = 0; i < old.size(); i++) {
                Chats a = (Chats) old.get(i);
                Chats b = (Chats) newList.get(i);
                if (a.id != b.id
                        || a.senderId != b.senderId
                        || !a.message.equals(b.message)) {

                    messages.clear();
                    messages.addAll(newList);
                    chatAdapter.notifyDataSetChanged();

                    return;
                }
            }

            return;
        }

        messages.clear();
        messages.addAll(newList);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Turns polling off, cancels the scroll and deferred tasks and hides the typing indicator if
     * it is showing.
     */
    public final void stopPolling() {
        isPolling = false;

        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
        }

        clearDeferred();

        if (chatAdapter.typing) {
            chatAdapter.setTyping(false);
        }
    }
    /**
     * Cancels the deferred task and drops its pending list, so a later onPause finds nothing to
     * apply.
     */
    public final void clearDeferred() {
        if (deferredTask != null) {
            handler.removeCallbacks(deferredTask);
            deferredTask = null;
        }
        pendingMessages = null;
    }
    @Override
    public final void onPause() {
        super.onPause();

        // Stops the refresh loop while the screen is paused; onResume posts it again.
        handler.removeCallbacks(refreshTask);

        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
        }

        // Only when a deferred update is waiting is its list applied right away, so it is not lost
        // with the cancelled task; stopPolling then clears the remaining state.
        if (deferredTask != null && pendingMessages != null) {

            handler.removeCallbacks(deferredTask);

            updateMessages(pendingMessages);

            pendingMessages = null;
            deferredTask = null;

            stopPolling();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();

        // The task is removed before it is posted, so resuming never leaves two copies queued.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }

        // Without a chats endpoint, one fixed chip that opens the chat replaces all chips and no
        // request is sent.
        if (chatsUrl == null) {
            quickReplyGroup.removeAllViews();
            addQuickReply(
                    "সরাসরি এজেন্টের সাথে কথা বলতে চাই",
                    true
            );
            return;
        }

        // Example: ".../chats/" becomes ".../quick-replies" through the first replace, and
        // ".../chats" becomes ".../quick-replies" through the second.
        String url = chatsUrl
                .replace("chats/", "quick-replies")
                .replace("chats", "quick-replies");

        // MessageResponseHandler mode 0 receives the response and mode 1 receives the error.
        Request request = new MessageActivityGetRequest(
                this,
                url,
                new MessageResponseHandler(this, 0),
                new MessageResponseHandler(this, 1)
        );
        // Caching is off, so every resume fetches the quick replies again.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public final void addQuickReply(String text, boolean openChat) {
        Chip chip = new Chip(this, null);
        chip.setText(text);
        chip.setChipBackgroundColorResource(R.color.chip_light_green);
        chip.setChipStrokeColorResource(R.color.chip_stroke_green);
        chip.setChipStrokeWidth(3);
        chip.setTextColor(getResources().getColor(R.color.black));
        chip.setTextSize(14f);
        chip.setCloseIconVisible(false);
        chip.setClickable(true);
        chip.setFocusable(true);

        // openChat chips use MessageClickListener mode 2; the others use ContactClickListener,
        // which receives the chip's own text.
        if (openChat) {
            chip.setOnClickListener(new MessageClickListener(this, 2));
        } else {
            chip.setOnClickListener(new ContactClickListener(this, text, 2));
        }

        quickReplyGroup.addView(chip);
    }

    public final void postMessage(final int receiverId, final String message) {
        // Disabling the send button and the chips before queuing stops the same message from being
        // sent twice while the request is in flight.
        sendButton.setEnabled(false);
        setQuickRepliesEnabled(false);

        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("receiver_id", receiverId);
        } catch (JSONException e) {
            sendButton.setEnabled(true);
            setQuickRepliesEnabled(true);
            throw new RuntimeException(e);
        }

        // Volley method 1 is POST; ResponseHandler receives the receiver id and the text so it can
        // act on the sent message.
        Request request = new JsonObjectRequest(
                1,
                sendUrl,
                json,
                new ResponseHandler(
                        MessageActivity.this,
                        receiverId,
                        message
                ),
                new MessageResponseHandler(MessageActivity.this, 3)
        ) {
            @Override
            public final Map getHeaders() {
                HashMap params = new HashMap();

                params.put(
                        "Authorization",
                        "Bearer " + prefs.prefs.getString("auth_token", null)
                );

                return params;
            }
        };

        // A 15000 ms timeout with 0 retries means a timed-out POST is never resent automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * Enables or disables every chip in the group; it does nothing when the group is null.
     */
    public final void setQuickRepliesEnabled(boolean v) {
        if (quickReplyGroup != null) {
            for (int i = 0; i < quickReplyGroup.getChildCount(); i++) {
                View v1 = quickReplyGroup.getChildAt(i);
                if (v1 != null) {
                    v1.setEnabled(v);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Passing null removes every task and message on the handler, refreshTask included, so
        // none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);

        deferredTask = null;
        pendingMessages = null;

        if (chatAdapter != null && chatAdapter.typing) {
            chatAdapter.setTyping(false);
        }
    }
}
