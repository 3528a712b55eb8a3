/*
 * Serves as the Volley success and error callback for MessageActivity, with the construction code
 * choosing the behaviour. onResponse with code 0 and onErrorResponse with code 1 both rebuild
 * quickReplyGroup, and each ends with a fixed reply added with true. The other codes handle the
 * chat message list: the handler either shows new messages at once or holds them in
 * pendingMessages for a MessageActivityRunnable with code 1. It reads and writes the activity's
 * fields directly.
 */
package com.brisavio.topup.screens;

import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisavio.topup.model.Chats;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageResponseHandler implements Response.Listener, Response.ErrorListener {
    public final int type;
    public final MessageActivity activity;

    public MessageResponseHandler(MessageActivity activity, int code) {
        type = code;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MessageActivity mess = activity;
        switch (type) {
            case 1: {
                int c = MessageActivity. DEFAULT_STATE;
                Log.e("MessageActivity", "Failed to fetch quick replies: " + error.getMessage());
                mess.quickReplyGroup.removeAllViews();
                // After a failed fetch the group holds only the fixed reply, passed with true.
                mess.addQuickReply("সরাসরি এজেন্টের সাথে কথা বলতে চাই", true);
                break;
            }
            default: {
                // Other error codes re-enable sending and quick replies, drop any deferral and
                // stop polling before showing the toast.
                mess.sendButton.setEnabled(true);
                mess.setQuickRepliesEnabled(true);
                mess.clearDeferred();
                mess.stopPolling();
                String err = "Network error: " + error.getMessage();
                Toast.makeText(mess, err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        MessageActivity mess = activity;
        JSONObject json = (JSONObject) response;
        switch (type) {
            case 0: {
                int c = MessageActivity. DEFAULT_STATE;
                try {
                    // getBoolean throws when status is missing or not boolean. That falls to the
                    // catch, which gives the same one-reply fallback.
                    if (json.getBoolean("status") && json.has("data")) {
                        mess.quickReplyGroup.removeAllViews();
                        JSONArray faqs = json.getJSONArray("data");
                        // Titles are added in array order with false. An entry without a title
                        // throws, and the catch then removes any titles already added.
                        for (int i = 0; i < faqs.length(); i++) {
                            JSONObject faq = faqs.getJSONObject(i);
                            String title = faq.getString("title");
                            mess.addQuickReply(title, false);
                        }
                        mess.addQuickReply("সরাসরি এজেন্টের সাথে কথা বলতে চাই", true);
                    } else {
                        mess.quickReplyGroup.removeAllViews();
                        mess.addQuickReply("সরাসরি এজেন্টের সাথে কথা বলতে চাই",
                                true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mess.quickReplyGroup.removeAllViews();
                    mess.addQuickReply("সরাসরি এজেন্টের সাথে কথা বলতে চাই", true);
                }
                break;
            }
            default: {
                int c = MessageActivity. DEFAULT_STATE;
                try {
                    // A reply with no messages array changes nothing.
                    if (json.has("messages")) {
                        JSONArray mes = json.getJSONArray("messages");
                        ArrayList newMess = MessageActivity.parseChats(mes);
                        boolean changed = false;
                        // changed is set only while polling, and only when the newest (last)
                        // message is not from userId.
                        if (mess.isPolling && !newMess.isEmpty()) {
                            Chats last = (Chats) newMess.get(newMess.size() - 1);
                            if (last.senderId != mess.userId) {
                                changed = true;
                            }
                        }
                        // a reply from the other side is held back until at least 2.5 s have passed
                        if (changed && mess.chatAdapter.typing) {
                            // Overwritten each time, so the deferred task shows only the latest
                            // list.
                            mess.pendingMessages = newMess;
                            // Only one deferral is posted at a time; later replies just replace
                            // pendingMessages.
                            if (mess.deferredTask == null) {
                                long now = SystemClock.elapsedRealtime();
                                long elapsed = now - mess. lastUpdate;
                                // For example, a lastUpdate 900 ms ago gives 1600 ms. One 3000 ms
                                // ago gives -500, which is clamped to 0, so the task runs at once.
                                long remaining = Math.max(0L, 2500L - elapsed);
                                mess.deferredTask = new MessageActivityRunnable(mess, 1);
                                mess.handler.postDelayed(mess.deferredTask, remaining);
                            }
                            mess.scrollToBottom();
                        } else {
                            // Messages are shown at once here; a changed reply also cancels any
                            // deferral and ends polling.
                            mess.updateMessages(newMess);
                            if (changed) {
                                mess.clearDeferred();
                                mess.stopPolling();
                            }
                            // Scrolls only if already at the bottom or not scrolled up, so reading
                            // older messages is not interrupted.
                            if (mess.atBottom || !mess.scrolledUp) {
                                mess.scrollToBottom();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, with no toast.
                    String msg = "Error parsing messages: " + e.getMessage();
                    Log.e("MessageActivity", msg);
                }
            }
        }
    }
}
