/*
 * Drives the support chat screens under Robolectric against the stub server that ServerRule holds.
 * Each test logs a user in and builds either the admins list or a conversation. It then waits with
 * idleUntil or until for server replies to reach the main thread, and advances the clock past
 * throttles, polls and delayed spinner dismissals. The first test walks the whole path: the admin
 * list loads, a row is tapped, its intent is carried into MessageActivity, a quick reply is sent,
 * and the admin's answer arrives on a later poll. The other tests steer the server through
 * rule.server.data, rule.server.route or by skipping login.
 */
package com.brisavio.topup.support;

import static com.brisavio.topup.ServerRule.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.model.Chats;
import com.brisavio.topup.screens.ChatActivity;
import com.brisavio.topup.screens.MessageActivity;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** C1: the admins list, then the conversation with one admin; and the paths it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Each test gets its own rule; its server field exposes the data and routes that tests edit
     * before building a screen.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Logs in the fixed test number and returns that user's server-side record; the tests later
     * watch it for entries the server adds, such as "chats".
     */
    private JSONObject login() throws Exception {
        return rule.login("01711000000");
    }

    /**
     * Reads the last message's text by creating a holder of the matching view type and binding it
     * directly, so the result does not depend on layout; callers use it only once messages has at
     * least one entry.
     */
    private static String lastRowText(MessageActivity chat) {
        // binds the row itself: the typing row's animation may take the recycler's whole height
        int last = chat.messages.size() - 1;
        RecyclerView.Adapter adapter = chat.chatRecycler.getAdapter();
        // The view type must come from the same position, so the holder's layout is the one that
        // contains tvMessage.
        RecyclerView.ViewHolder row = adapter.createViewHolder(chat.chatRecycler, adapter.getItemViewType(last));
        adapter.bindViewHolder(row, last);
        return ((TextView) row.itemView.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void adminOpensAConversationWhereAQuickReplyGetsAnAnswer() throws Exception {
        JSONObject user = login();
        ChatActivity admins = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ServerRule.idleUntil(() -> admins.items.size() == 2);
        // The spinner is checked only after the clock moves 500 ms, so a delayed dismissal is
        // allowed for.
        advance(500);
        assertFalse(admins.loading.isShowing());
        // The WhatsApp card starts an activity whose data string is the send link for the support
        // number.
        admins.whatsappCard.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=8801811223344",
                shadowOf(admins).getNextStartedActivity().getDataString());

        // A RecyclerView creates row holders only after measure and layout; without these two
        // calls findViewHolderForAdapterPosition returns null.
        admins.recyclerView.measure(0, 0);
        admins.recyclerView.layout(0, 0, 1000, 2000);
        TextView adminButton = admins.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv);
        assertEquals("Support Desk", adminButton.getText().toString());
        adminButton.performClick();
        // The row's click starts MessageActivity with the admin's name as an extra; this same
        // intent is replayed below, so the conversation receives exactly those extras.
        Intent open = shadowOf(admins).getNextStartedActivity();
        assertEquals("Support Desk", open.getStringExtra("name"));

        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        // Three quick-reply buttons mean the conversation's setup data has been bound.
        ServerRule.idleUntil(() -> chat.quickReplyGroup.getChildCount() == 3);
        ServerRule.idleUntil(() -> user.has("chats")); // the first poll was answered ...
        ServerRule.idleUntil(() -> false, 300); // ... and its empty list applied before the send
        advance(1000); // taps within a second of the last one are dropped
        chat.quickReplyGroup.getChildAt(0).performClick();
        // The tapped reply shows at once as the first local message, and the adapter's typing flag
        // stays on while the answer is outstanding.
        ServerRule.idleUntil(() -> chat.messages.size() == 1);
        assertEquals("How do I add money?", lastRowText(chat));
        assertTrue(chat.chatAdapter.typing);
        // The server's thread under key "1" already holds two entries, and the second is the
        // answer that the next poll later displays.
        JSONArray held = user.getJSONObject("chats").getJSONArray("1");
        assertEquals(2, held.length());

        advance(5000); // the next poll brings the admin's answer
        ServerRule.idleUntil(() -> chat.messages.size() == 2 && !chat.chatAdapter.typing);
        assertEquals(held.getJSONObject(1).getString("message"), lastRowText(chat));
        // The shown answer carries senderId 1, which separates it from the user's own message.
        assertEquals(1, ((Chats) chat.messages.get(1)).senderId);
    }

    /**
     * A send to receiver 99, whom the server does not know, must leave the conversation as it was.
     */
    @Test
    public void typedMessageToAnUnknownReceiverIsNotShown() throws Exception {
        JSONObject user = login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("id", 99);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Moves past the one-second tap throttle so the send click is not dropped.
        advance(1000);
        chat.messageInput.setText("Hello?");
        chat.sendButton.performClick();
        // The send button is disabled while the request runs and re-enabled when it ends, which
        // the next wait relies on.
        assertFalse(chat.sendButton.isEnabled());
        ServerRule.idleUntil(() -> chat.sendButton.isEnabled());
        assertTrue(chat.messages.isEmpty());
        assertFalse(chat.chatAdapter.typing);
        // The typed text is kept in the input, so the user can retry.
        assertEquals("Hello?", chat.messageInput.getText().toString());
        // The chained conditions keep getJSONObject and getJSONArray from throwing when the keys
        // are absent.
        assertFalse(user.has("chats") && user.getJSONObject("chats").has("99")
                && user.getJSONObject("chats").getJSONArray("99").length() > 0);
    }

    /**
     * An empty admins array from the server must produce the error toast and an empty adapter.
     */
    @Test
    public void emptyAdminListIsReported() throws Exception {
        login();
        // The data is replaced before the screen is built, so the very first request already sees
        // the empty array.
        rule.server.data.put("admins", new JSONArray());
        ChatActivity admins = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ServerRule.idleUntil(() -> "No data found error 1".equals(ShadowToast.getTextOfLatestToast()));
        advance(500);
        assertFalse(admins.loading.isShowing());
        assertEquals(0, admins.adminAdapter.getItemCount());
    }

    @Test
    public void eachResumeShowsItsOwnReplyAndTheSpinnerGoes() throws Exception {
        login();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity admins = controller.get();
        ServerRule.idleUntil(() -> admins.items.size() == 2);
        advance(500);
        assertEquals(2, admins.recyclerView.getChildCount());

        rule.server.data.put("admins", new JSONArray()); // the list empties while the screen is away
        // A pause and resume makes the screen request the list again.
        controller.pause().resume();
        ServerRule.until(() -> !admins.loading.isShowing());
        // No children remain, so the old rows were replaced by the empty reply and not kept.
        assertEquals(0, admins.recyclerView.getChildCount());

        // From here the admins route answers with a failure carrying a message.
        rule.server.route("/api/admins", call -> StubServer.fail("message", "Chat is closed."));
        controller.pause().resume();
        // The spinner shows right after the resume, so each resume starts its own request.
        assertTrue(admins.loading.isShowing());
        ServerRule.until(() -> !admins.loading.isShowing());
    }

    /**
     * No login is made, so the server treats the request as coming from an ended session.
     */
    @Test
    public void endedSessionIsToldAndTheSpinnerGoes() throws Exception {
        ChatActivity admins = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your session has expired, please log in again.", ShadowToast.getTextOfLatestToast());
        // The spinner is checked after a short clock advance, giving any delayed dismissal time to
        // run.
        advance(200);
        assertFalse(admins.loading.isShowing());
    }
}
