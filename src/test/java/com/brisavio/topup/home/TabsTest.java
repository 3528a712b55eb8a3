/*
 * Robolectric tests that open the history, promo and profile tabs of MainActivity and the
 * DrivePurchase dialog, all backed by the in-process server that ServerRule provides. Each test
 * logs a user in through the rule and adds or edits that user's server data. It then builds
 * MainActivity, switches tabs with tab and waits with until for the fragment's asynchronous state
 * before checking views, started intents or the server's JSON. Balance and history checks read the
 * same JSONObject the server updates, so server-side changes show up without a new request.
 */
package com.brisavio.topup.home;

import static com.brisavio.topup.ServerRule.advance;
import static com.brisavio.topup.ServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.MainActivity;
import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.auth.LoginActivity;
import com.brisavio.topup.extras.DrivePurchase;
import com.brisavio.topup.fragments.HistoryFragment;
import com.brisavio.topup.fragments.ProfileFragment;
import com.brisavio.topup.fragments.PromoFragment;
import com.brisavio.topup.screens.AddBalanceWalletActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** H4-H7: the history, promo and profile tabs of the main screen and the offer purchase dialog. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The Robolectric application, used here for the download service, string resources and the
     * app's shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private JSONObject login(String phone) throws Exception {
        return rule.login(phone);
    }

    /**
     * Adds a second account besides 01711000000 and gives it no records, so its history must come
     * back empty.
     */
    private JSONObject newUser() throws Exception {
        return rule.server.addUser(new JSONObject().put("name", "New User").put("phone", "01811000000").put("pin", "654321"));
    }

    /** The main screen with the tab of the bottom navigation item open. */
    private <T> T tab(MainActivity main, int item) {
        // Selecting the item swaps the fragment. Idling the main looper runs that pending
        // transaction, so findFragmentById returns the new tab and not the one shown before.
        main.bottomNav.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked: the caller's variable type fixes T, and a mismatch fails with
        // ClassCastException at the call site.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // A detached RecyclerView binds no view holders until it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Only rows that fit the 1000x2000 area get a holder, so asking for a row outside it
        // throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void historyListsTheUsersTransactionsAndDownloadsTheReport() throws Exception {
        JSONObject user = login("01711000000");
        rule.server.record(user, "Mobile Recharge", 50, "success", new JSONObject().put("number", "01711999999"));
        rule.server.record(user, "Bank Transfer", 1200, "pending", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryFragment history = tab(main, R.id.nav_history);
        // Waiting for the loading dialog as well as the item count makes sure loading has finished
        // before rows are read.
        until(() -> history.items.size() == 2 && !history.loading.isShowing());
        // Bank Transfer was recorded second but is expected at position 0, so the list shows the
        // newest entry first.
        assertEquals("Bank Transfer", row(history.recyclerView, 0, R.id.history_type).getText().toString());

        history.downloadButton.performClick();
        // The shadow keeps each enqueued request instead of downloading it, so the test can
        // inspect what the button asked for.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The count check above proves exactly one request exists, so the first non-null id found
        // is this test's request.
        DownloadManager.Request request = null;
        for (long id = 0; request == null; id++) request = downloads.getRequest(id); // ids run on across tests
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        assertTrue(shadow.getDestination().toString().endsWith(".pdf"));
        String token = "";
        // The test copies the request's Authorization header so it can fetch the same URL itself.
        // The token stays empty if the header is missing.
        for (Pair<String, String> header : shadow.getRequestHeaders()) if (header.first.equals("Authorization")) token = header.second;
        HttpURLConnection pdf = (HttpURLConnection) new URL(shadow.getUri().toString()).openConnection();
        pdf.setRequestProperty("Authorization", token);
        try (InputStream in = pdf.getInputStream()) {
            // ISO_8859_1 maps every byte to one char, so the binary PDF decodes without
            // replacement characters and the prefix and text checks work on the raw bytes.
            String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(body.startsWith("%PDF") && body.contains("Mobile Recharge") && body.contains("Bank Transfer"));
        }
    }

    @Test
    public void historyEntryWithoutDetailsLeavesTheEntriesBeforeItShownAndTheSpinnerGone() throws Exception {
        JSONObject user = login("01711000000");
        // record returns the stored entry, and removing details from it makes the server serve
        // that entry without the key.
        rule.server.record(user, "Mobile Recharge", 50, "success", null).remove("details");
        rule.server.record(user, "Bank Transfer", 1200, "pending", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryFragment history = tab(main, R.id.nav_history);
        // Newest first, Bank Transfer comes before the Mobile Recharge entry that lacks details.
        // Only that one earlier entry is expected to stay, and the spinner must still be
        // dismissed.
        until(() -> history.items.size() == 1 && !history.loading.isShowing());
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        assertEquals("Bank Transfer", row(history.recyclerView, 0, R.id.history_type).getText().toString());
    }

    @Test
    public void historyOfANewUserIsEmptyAndAnEndedSessionShowsTheDialog() throws Exception {
        login(newUser().getString("phone"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryFragment history = tab(main, R.id.nav_history);
        until(() -> !history.loading.isShowing());
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());

        // Emptying the server's token store invalidates the app's saved session without touching
        // the app, so the next request is rejected.
        rule.server.tokens.clear();
        // Leaving the history tab and coming back makes it load again, this time with the revoked
        // token.
        tab(main, R.id.nav_home);
        HistoryFragment again = tab(main, R.id.nav_history);
        until(() -> again.responseMsg.isShowing());
        assertEquals("Unauthenticated.", again.responseMsg.tittleTextView.getText().toString());
    }

    @Test
    public void promoTabListsOffersAndOpensAddBalanceWithThePromo() throws Exception {
        login("01711000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PromoFragment promos = tab(main, R.id.nav_promo);
        until(() -> promos.offers.size() == 2);
        // The first offer's bonus is shown as "+5% " followed by the card_bonus_prefix string.
        assertEquals("+5% " + context.getString(R.string.card_bonus_prefix), row(promos.recyclerView, 0, R.id.tvBonus).getText().toString());
        assertEquals("SAR", row(promos.recyclerView, 1, R.id.tvCurrency).getText().toString());

        // The copy button on the first offer opens AddBalanceWalletActivity, and that offer's
        // values arrive as extras. The amount is a string, the bonus an int and the minimum a
        // long.
        row(promos.recyclerView, 0, R.id.copyBtn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBalanceWalletActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100", open.getStringExtra("add_balance"));
        assertEquals("USD", open.getStringExtra("selected_currency"));
        assertEquals("EID5", open.getStringExtra("promo_code"));
        assertEquals(5, open.getIntExtra("bonus_value", 0));
        assertEquals(100L, open.getLongExtra("min_amount", 0));
    }

    @Test
    public void profileTabShowsTheAccountOpensItsTilesAndLogsOut() throws Exception {
        login("01711000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileFragment profile = tab(main, R.id.nav_profile);
        // The name appearing marks the profile request as done. The balance is then shown with two
        // decimals.
        until(() -> profile.nameText.getText().toString().equals("Demo User"));
        assertEquals("5000.00", profile.balanceText.getText().toString());

        profile.infoTile.performClick();
        assertEquals("profile", shadowOf(main).getNextStartedActivity().getStringExtra("profile"));

        // Logging out is expected to empty the server's tokens and finish MainActivity. It must
        // also start LoginActivity with NEW_TASK and CLEAR_TASK so no earlier screen stays on the
        // stack, and leave no stored auth_token. The "" default covers both a removed key and a
        // blanked one.
        profile.logoutTile.performClick();
        until(() -> main.isFinishing());
        assertTrue(rule.server.tokens.isEmpty());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("auth_token", ""));
    }

    @Test
    public void offerPurchaseChecksThePinAndDebitsTheBalance() throws Exception {
        JSONObject user = login("01711000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is built on MainActivity, and showing it starts loading the user's name and
        // balance.
        DrivePurchase purchase = new DrivePurchase(main);
        purchase.show();
        until(() -> purchase.nameTv.getText().toString().contains("Demo User"));
        // The dialog shows the balance as a plain double string, "5000.0", unlike the profile
        // tab's "5000.00".
        assertEquals("5000.0", purchase.mainBalanceTv.getText().toString());

        // A 4-digit number fails the local check: the field gets an error and the loading dialog
        // never appears, so no request is sent.
        purchase.numberInput.setText("0171");
        purchase.confirmBtn.performClick();
        assertFalse(purchase.loadingDialog.isShowing());
        assertTrue(purchase.numberInput.getError() != null);

        purchase.numberInput.setText("01711999999");
        purchase.pinInput.setText("000000");
        purchase.confirmBtn.performClick();
        until(() -> !purchase.loadingDialog.isShowing());
        assertEquals("The PIN is incorrect.", purchase.pinInput.getError().toString());
        // A wrong PIN leaves the server balance untouched.
        assertEquals(5000.0, user.getDouble("balance"), 0.001);

        purchase.pinInput.setText("123456");
        purchase.confirmBtn.performClick();
        // With the correct PIN the dialog closes and the balance falls from 5000 to 4701, a debit
        // of 299. The newest history entry is Drive Offer.
        until(() -> !purchase.isShowing());
        assertEquals(4701.0, user.getDouble("balance"), 0.001);
        assertEquals("Drive Offer", user.getJSONArray("history").getJSONObject(0).getString("history_type"));
    }
}
