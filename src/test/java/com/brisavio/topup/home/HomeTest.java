/*
 * Exercises the main screen with a signed-in account: tab switching, the home dashboard and its
 * currency converter, and the services tab. Tabs are changed through the bottom navigation, and
 * the main looper is idled so the fragment transaction commits before the container is read. Lists
 * are measured and laid out by hand so their rows exist. Several tests replace one server route
 * with a partial or malformed reply, to prove the screens still show what they can and dismiss
 * their loading dialogs. next() turns a started intent into a Class, so assertions compare screens
 * directly.
 */
package com.brisavio.topup.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brisavio.topup.MainActivity;
import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.fragments.FragmentResponseHandler;
import com.brisavio.topup.fragments.HistoryFragment;
import com.brisavio.topup.fragments.NCCFragment;
import com.brisavio.topup.fragments.ProfileFragment;
import com.brisavio.topup.fragments.PromoFragment;
import com.brisavio.topup.fragments.SendFragment;
import com.brisavio.topup.screens.AddBalanceWalletActivity;
import com.brisavio.topup.screens.BankTransfer;
import com.brisavio.topup.screens.CompanyActivity;
import com.brisavio.topup.screens.HelpLineActivity;
import com.brisavio.topup.screens.History;
import com.brisavio.topup.screens.LoanActivity;
import com.brisavio.topup.screens.MessageActivity;
import com.brisavio.topup.screens.MobileBanking;
import com.brisavio.topup.screens.NotificationActivity;
import com.brisavio.topup.screens.PackageActivity;
import com.brisavio.topup.screens.PayBill;
import com.brisavio.topup.screens.PinTransferActivity;
import com.brisavio.topup.screens.Recharge;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** S2 and H1-H3: the main screen's tabs, the dashboard, the converter and the services tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh rule per test method, as JUnit creates a new HomeTest each time.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Writes the token straight into preferences without asking the server, so even a token the
     * server never issued reaches the screens as a session.
     */
    private void login(String token) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("auth_token", token).commit();
    }

    /**
     * Signs in the demo phone through rule.login and returns the account object that records are
     * attached to.
     */
    private JSONObject login() throws Exception {
        return rule.login("01711000000");
    }

    /**
     * The selected tab is whichever fragment currently fills the main container.
     */
    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
    }

    /**
     * Selecting the item only schedules the switch; idling the main looper commits it. The cast
     * throws ClassCastException if another fragment is showing.
     */
    private static SendFragment services(MainActivity main) {
        main.bottomNav.setSelectedItemId(R.id.nav_services);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (SendFragment) tab(main);
    }

    /**
     * Lays the list out in a 1000 by 2000 box so holders exist for the positions that fit. A
     * position outside that box yields null, and the call then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Consumes the next started activity and loads its class; it throws if nothing was started.
     */
    private static Class<?> next(Activity from) throws ClassNotFoundException {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home, an NCCFragment, is the tab shown first.
        assertTrue(tab(main) instanceof NCCFragment);
        assertTrue(services(main) instanceof SendFragment);
        // items and tabs are parallel arrays; each navigation item must sit at the same index as
        // the fragment class it shows.
        int[] items = {R.id.nav_history, R.id.nav_promo, R.id.nav_profile};
        Class<?>[] tabs = {HistoryFragment.class, PromoFragment.class, ProfileFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.bottomNav.setSelectedItemId(items[i]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tabs[i], tab(main).getClass());
        }
    }

    @Test
    public void dashboardShowsTheAccountNoticeRecentTransactionsAndFeed() throws Exception {
        JSONObject user = login();
        // A successful 50 taka recharge gives exactly one recent-transaction row and one feed
        // message.
        rule.server.record(user, "Recharge", 50, "success", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(main);
        ServerRule.idleUntil(() -> "Demo User".equals(home.nameTv.getText().toString()));
        // The balance is shown with two decimals and the taka sign after the number.
        assertEquals("5000.00৳", home.balanceTv.getText().toString());
        assertEquals(1, home.historyAdapter.getItemCount());
        assertEquals("Recharge", ((TextView) row(home.recentTransactions, 0).findViewById(R.id.tvType)).getText().toString());
        assertTrue(home.responseMsg.isShowing());
        assertEquals("Bank transfers pause tonight from 1 to 2 am.", home.responseMsg.messageTextView.getText().toString());
        assertEquals(View.VISIBLE, home.activityFlipper.getVisibility());
        // The feed masks the phone: 01711000000 keeps its first three and last three digits with
        // five stars between, then the type and "50.00৳".
        assertEquals("017*****000 Recharge 50.00৳", home.activityFeedItems.get(0).get("message"));
        assertFalse(home.loading.isShowing());

        home.getView().findViewById(R.id.notificationLay).performClick();
        assertEquals(NotificationActivity.class, next(main));
        home.addMoneyBtn.performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBalanceWalletActivity.class.getName(), add.getComponent().getClassName());
        // Add Money passes "1" as add_balance and BDT as the selected currency.
        assertEquals("1", add.getStringExtra("add_balance"));
        assertEquals("BDT", add.getStringExtra("selected_currency"));
    }

    @Test
    public void converterPicksACountryAndConvertsToTaka() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(main);
        ServerRule.idleUntil(() -> home.listLoaded);
        // The stub's currency list has four entries; in the sheet below, USD is at position 1.
        assertEquals(4, home.currencies.size());

        home.topCurrencyCard.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.currencyRecycler);
        View usd = row(list, 1);
        assertEquals("United States", ((TextView) usd.findViewById(R.id.itemName)).getText().toString());
        // The row shows the country name and a rate line of the form "1 USD = ৳120".
        assertEquals("1 USD = ৳120", ((TextView) usd.findViewById(R.id.itemRate)).getText().toString());
        usd.performClick();
        assertFalse(sheet.isShowing());
        assertEquals("USD", home.fromCurrency);
        // SVG flags decode to a PictureDrawable, so waiting for one shows the USD flag has loaded.
        ServerRule.idleUntil(() -> home.topCountryFlag.getDrawable() instanceof PictureDrawable); // the SVG flag
        assertTrue(home.topCountryFlag.getDrawable() instanceof PictureDrawable);
        home.sendEt.setText("2.5");
        // Worked figure: 2.5 USD × 120 = 300.00 taka.
        assertEquals("300.00", home.receivedEt.getText().toString());
    }

    @Test
    public void servicesTabShowsRatesBannersAndMobileBankingAndOpensEveryTile() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SendFragment send = services(main);
        // The stub supplies four mobile-banking entries, three exchange rates and two banners.
        ServerRule.idleUntil(() -> send.mBankingList.size() == 4 && send.exchangeList.size() == 3);
        assertEquals(2, send.imageSlider.slides.size());
        // The rates pager's first page is itself a RecyclerView; its first row shows "120.00 BDT".
        assertEquals("120.00 BDT", ((TextView) row((RecyclerView) send.viewPager.getChildAt(0), 0)
                .findViewById(R.id.exchangeRates)).getText().toString());

        row(send.bankingItems, 0).performClick();
        Intent bank = shadowOf(main).getNextStartedActivity();
        assertEquals(MobileBanking.class.getName(), bank.getComponent().getClassName());
        assertEquals("bKash", bank.getStringExtra("sName"));
        // The relative logo path comes back prefixed with the server base.
        assertEquals(rule.server.base() + "/img/bkash.png", bank.getStringExtra("sIcon"));

        // tiles and screens are parallel arrays. next(main) consumes each start, so a tile that
        // starts nothing fails at its own index.
        View[] tiles = {send.loanLay, send.helpLay, send.promoLay, send.historyLay, send.liveChatLay, send.aboutLay,
                send.remittanceLay, send.addMoneyLay, send.rechargeLay, send.billPayLay, send.bankLay};
        Class<?>[] screens = {LoanActivity.class, HelpLineActivity.class, PackageActivity.class, History.class,
                MessageActivity.class, CompanyActivity.class, PinTransferActivity.class, AddBalanceWalletActivity.class,
                Recharge.class, PayBill.class, BankTransfer.class};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            assertEquals(screens[i], next(main));
        }

        send.mBankingLay.performClick();
        // The mobile-banking tile loads bankingList and shows all four entries in a sheet.
        ServerRule.idleUntil(() -> send.bankingList.size() == 4);
        RecyclerView sheetList = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(4, sheetList.getAdapter().getItemCount());

        main.bottomNav.setSelectedItemId(R.id.nav_home); // leaving the tab stops the pager's auto-advance
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the tab is left, the handler holds no pending pager runnable.
        assertFalse(send.handler.hasCallbacks(send.runnable));
    }

    @Test
    public void servicesRepliesWithAnIncompleteEntryShowTheRestAndDropTheSpinner() throws Exception {
        login();
        // full has every field. The second entry carries only id 2 and must be dropped, leaving
        // one entry in each list.
        JSONObject full = new JSONObject().put("id", 1).put("flag", "/img/flag_usd.svg").put("currency_name", "US Dollar")
                .put("exchange_rate", "120.00 BDT").put("percent_rate", "+0.00%").put("name", "bKash").put("logo", "/img/bkash.png");
        rule.server.route("/api/data", call -> new JSONObject().put("status", true).put("data", new JSONObject())
                .put("banners", new JSONArray()).put("exchange_rates", new JSONArray().put(full).put(new JSONObject().put("id", 2)))
                .put("mobile_banking", new JSONArray().put(full).put(new JSONObject().put("id", 2))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SendFragment send = services(main);
        ServerRule.idleUntil(() -> send.exchangeList.size() == 1 && send.mBankingList.size() == 1 && !send.loading.isShowing());
        assertFalse(send.loading.isShowing());
        // Only the complete exchange entry reaches the adapter, and loading still closes.
        assertEquals(1, send.adapter.getItemCount());

        send.mBankingLay.performClick();
        ServerRule.idleUntil(() -> send.bankingList.size() == 1 && !send.loading.isShowing());
        RecyclerView sheetList = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, sheetList.getAdapter().getItemCount());
        assertFalse(send.loading.isShowing());
    }

    @Test
    public void dashboardReplyWithoutItsNoticeStillShowsTheAccountAndDropsTheSpinner() throws Exception {
        login();
        // The dashboard reply lacks its notice keys; the id is copied from the calling user's
        // account.
        rule.server.route("/api/dashboard", call -> StubServer.ok(new JSONObject().put("balance", "10.00").put("name", "Demo User")
                .put("id", call.user().getInt("id")).put("user_type", "user").put("profile", "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(main);
        ServerRule.idleUntil(() -> "Demo User".equals(home.nameTv.getText().toString()) && !home.loading.isShowing());
        // Worked figure: a balance of "10.00" is shown as "10.00৳".
        assertEquals("10.00৳", home.balanceTv.getText().toString());
        assertFalse(home.loading.isShowing());
    }

    @Test
    public void currencyReplyWithoutItsKeysIsReportedAndRatesAreReadUnderTheirOwnKeys() throws Exception {
        login();
        // The currency reply is only a success flag, with none of the keys the screen reads.
        rule.server.route("/api/currency", call -> new JSONObject().put("success", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(main);
        ServerRule.idleUntil(() -> "Currency load failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Currency load failed", ShadowToast.getTextOfLatestToast());
        // After the failure toast, the source currency keeps its BDT default.
        assertEquals("BDT", home.fromCurrency);

        // the rates reply of the data array, with a target code in lower case and padded
        new FragmentResponseHandler(1, home).onResponse(new JSONObject()
                .put("data", new JSONArray().put(new JSONObject().put("base", "USD").put("rates", new JSONObject().put(" bdt", 120)))));
        assertEquals(120.0, home.rates.get("USD").get("BDT"), 0.001);
    }

    /**
     * A flag counts as still loading when it has no drawable or shows the placeholder resource.
     */
    private static boolean placeholder(Drawable drawable) {
        return drawable == null || shadowOf(drawable).getCreatedFromResId() == R.drawable.ic_flag_placeholder;
    }

    @Test
    public void currencySheetRetriesAFlagThatIsNoSvgAndARecycledRowKeepsItsOwnFlag() throws Exception {
        login();
        byte[] png;
        // Fetches the stub's PNG flag bytes so they can be served at the SVG address.
        try (InputStream in = new URL(rule.server.base() + "/img/flag_sar.png").openStream()) {
            png = in.readAllBytes();
        }
        rule.server.route("/img/flag_usd.svg", call -> png); // a PNG behind the SVG address
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(main);
        ServerRule.idleUntil(() -> home.listLoaded);
        home.topCurrencyCard.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.currencyRecycler);
        // USD is at position 1 and SAR at position 2.
        ImageView usd = row(list, 1).findViewById(R.id.itemFlag);
        RecyclerView.ViewHolder sar = list.findViewHolderForAdapterPosition(2);
        list.getAdapter().bindViewHolder(sar, 0); // the SAR row, its flag still loading, is reused for BDT
        ImageView bdt = sar.itemView.findViewById(R.id.itemFlag);
        // Captured right after the rebind, before any flag load has finished.
        Drawable bdtFlag = bdt.getDrawable();
        // The USD flag leaves the placeholder even though its SVG decode cannot succeed, so a
        // non-SVG decode must follow.
        ServerRule.idleUntil(() -> !placeholder(usd.getDrawable()));
        assertFalse(placeholder(usd.getDrawable()));
        // assertSame: a late SAR flag load must not land on the holder that now shows BDT.
        assertSame(bdtFlag, bdt.getDrawable());
    }

    @Test
    public void endedSessionOpensTheSessionDialogAndANewAccountHasEmptyLists() throws Exception {
        // A token the server never issued.
        login("no-such-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SendFragment send = services(main);
        ServerRule.idleUntil(() -> send.responseMsg.isShowing());
        // The services call is refused: the session dialog is titled with the reply's
        // "Unauthenticated." and a session-expired toast appears.
        assertEquals("Unauthenticated.", send.responseMsg.tittleTextView.getText().toString());
        assertEquals("Your session has expired, please log in again.", ShadowToast.getTextOfLatestToast());

        // After a real sign-in, the demo account has no records, so the history list is empty and
        // the feed flipper is hidden.
        login();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        NCCFragment home = (NCCFragment) tab(fresh);
        ServerRule.idleUntil(() -> "Demo User".equals(home.nameTv.getText().toString()));
        assertEquals(0, home.historyAdapter.getItemCount());
        assertEquals(View.GONE, home.activityFlipper.getVisibility());
    }
}
