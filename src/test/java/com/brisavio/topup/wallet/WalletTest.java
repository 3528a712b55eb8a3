/*
 * Exercises the deposit paths that are recorded but do not credit at once: a mobile gateway paid
 * with a transaction id, a bank deposit with a screenshot, and the older tabbed add-money screens.
 * The error paths cover missing fields, a missing amount and a missing transaction id. tap, open
 * and submitted are the shared steps: open sets the target class on any intent so a start recorded
 * by one screen can be replayed into the next, tap forces layout and clicks a row, and submitted
 * waits for and consumes the next start. Deposits land in the user's history as pending and leave
 * the balance at 5000.
 */
package com.brisavio.topup.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.addmoney.AddMoney;
import com.brisavio.topup.addmoney.AddmoneyActivity;
import com.brisavio.topup.addmoney.AllBanksActivity;
import com.brisavio.topup.addmoney.BankGatewayActivity;
import com.brisavio.topup.addmoney.GatewayListActivity;
import com.brisavio.topup.addmoney.ManualAddMoney;
import com.brisavio.topup.screens.AddBalanceActivity;
import com.brisavio.topup.screens.PurchaseConfirmActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W2 mobile gateway, W3 bank deposit, W8 the older add-money screens and tabs; the error paths. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A fresh rule per test, so every test starts with an empty history and a balance of 5000.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Returns the server-side user, whose history and balance are checked after each submission.
     */
    private JSONObject login() throws Exception {
        return rule.login("01711000000");
    }

    /** Taps the row of the list as the user does and returns the screen it opened. */
    private static Intent tap(Activity host, RecyclerView list, int row) {
        // Layout comes first because holders exist only for laid-out rows; the result is null if
        // the row's click starts nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overrides any component the intent already names, so both a recorded intent and
        // a bare new Intent() can be opened.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Intent submitted(Activity screen) throws InterruptedException {
        // peek waits without consuming; the get below then consumes, so later checks start from an
        // empty queue.
        ServerRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void mobileGatewayRowPaysTheNumberWithATransactionId() throws Exception {
        JSONObject user = login();
        GatewayListActivity list = open(GatewayListActivity.class, new Intent().putExtra("gateway_type", "mobile")
                .putExtra("add_balance", "10").putExtra("show_balance", "1200.00").putExtra("selected_currency", "USD"));
        // Two mobile gateways are served.
        ServerRule.idleUntil(() -> list.mobileItems.size() == 2);
        // The bar shows the currency and the raw amount, not the converted one.
        assertEquals("USD 10", list.amountBarView.getText().toString());
        // The second row's click passes that gateway's number to the payment screen.
        Intent pay = tap(list, list.gatewayList, 1);
        assertEquals("01911000002", pay.getStringExtra("number"));

        AddmoneyActivity addMoney = open(AddmoneyActivity.class, pay);
        assertEquals("USD 10", addMoney.amountDisplay.getText().toString());
        // The surrounding spaces are not kept: the stored transaction id below has none.
        addMoney.trxEdit.setText(" 8N7A6D5 ");
        addMoney.submitButton.performClick();
        Intent receipt = submitted(addMoney);
        assertEquals(PurchaseConfirmActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt shows the converted show_balance, 1200.00, not the 10 USD.
        assertEquals("1200.00", receipt.getStringExtra("amount"));
        JSONObject deposit = user.getJSONArray("history").getJSONObject(0);
        assertEquals("pending", deposit.getString("status"));
        assertEquals("1200.00", deposit.getString("amount"));
        assertEquals("8N7A6D5", deposit.getJSONObject("details").getString("trx_id"));
        // A pending deposit leaves the balance unchanged.
        assertEquals(5000.0, user.getDouble("balance"), 0.001);
    }

    @Test
    public void bankDepositWithScreenshotIsConvertedAndPending() throws Exception {
        JSONObject user = login();
        AllBanksActivity banks = open(AllBanksActivity.class, new Intent().putExtra("add_balance", "50")
                .putExtra("selected_currency", "USD"));
        ServerRule.idleUntil(() -> banks.banks.size() == 2);
        Intent bank = tap(banks, banks.bankList, 0);
        // The first bank row passes its account number to the deposit screen.
        assertEquals("1051100012345", bank.getStringExtra("ac_number"));

        BankGatewayActivity deposit = open(BankGatewayActivity.class, bank);
        // The received amount is computed once the currency list has arrived, so the wait comes
        // before reading it.
        ServerRule.idleUntil(() -> !deposit.currencyItems.isEmpty());
        assertEquals("Topup Ltd.", deposit.holderNameView.getText().toString());
        assertEquals("6000.00", deposit.receivedEditText.getText().toString()); // 50 USD at 120
        BankGatewayActivity taka = open(BankGatewayActivity.class, new Intent(bank).putExtra("add_balance", "2500")
                .putExtra("selected_currency", "BDT")); // taka, which the rates do not list, stays as it is
        ServerRule.idleUntil(() -> !taka.currencyItems.isEmpty());
        assertEquals("2500.00", taka.receivedEditText.getText().toString());
        // Submitting before any screenshot is attached is stopped with a toast.
        deposit.submitButton.performClick();
        assertEquals("Please upload payment screenshot first", ShadowToast.getTextOfLatestToast());

        deposit.docUploadView.performClick();
        // The upload view starts an activity for a result; the test answers it with a bitmap in
        // the "data" extra.
        Intent pick = shadowOf(deposit).getNextStartedActivityForResult().intent;
        shadowOf(deposit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The chosen image is encoded before encodedImage is set, so the wait allows up to 30
        // seconds.
        ServerRule.idleUntil(() -> deposit.encodedImage != null, 30_000);
        // Clears the picker's start from the queue so that submitted returns the receipt, not the
        // picker intent.
        shadowOf(deposit).clearNextStartedActivities();
        deposit.submitButton.performClick();
        Intent receipt = submitted(deposit);
        assertEquals(PurchaseConfirmActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt and the history both carry the converted 6000.00, not the 50 USD.
        assertEquals("6000.00", receipt.getStringExtra("amount"));
        JSONObject item = user.getJSONArray("history").getJSONObject(0);
        assertEquals("pending", item.getString("status"));
        assertEquals("6000.00", item.getString("amount"));
        assertEquals("Dutch-Bangla Bank", item.getJSONObject("details").getString("gateway"));
    }

    @Test
    public void olderAddMoneyScreensAndTabsReachTheGateways() throws Exception {
        JSONObject user = login();
        // The tabs: mobile gateways, packages, banks.
        com.brisavio.topup.screens.AddMoney tabs = Robolectric.buildActivity(com.brisavio.topup.screens.AddMoney.class).setup().get();
        assertEquals("Bank AddMoney", tabs.tabLayout.getTabAt(2).getText().toString());
        // The pager creates its page fragments only after measure and layout.
        tabs.viewPager.measure(0, 0);
        tabs.viewPager.layout(0, 0, 1000, 2000);
        // The first page's fragment is found under the tag "f0".
        ServerRule.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f0") != null);
        AddMoney mobile = (AddMoney) tabs.getSupportFragmentManager().findFragmentByTag("f0");
        ServerRule.idleUntil(() -> mobile.gateways.size() == 2);
        Intent pay = tap(tabs, mobile.recyclerView, 0);
        assertEquals(AddmoneyActivity.class.getName(), pay.getComponent().getClassName());
        ClipboardManager clip = (ClipboardManager) tabs.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping a mobile row also copies that gateway's number to the clipboard.
        assertEquals("01811000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Jumps to the bank tab without animation, then lays out again so its fragment is created.
        tabs.viewPager.setCurrentItem(2, false);
        tabs.viewPager.measure(0, 0);
        tabs.viewPager.layout(0, 0, 1000, 2000);
        ServerRule.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f2") != null);
        ManualAddMoney manual = (ManualAddMoney) tabs.getSupportFragmentManager().findFragmentByTag("f2");
        ServerRule.idleUntil(() -> manual.gateways.size() == 2);
        Intent bank = tap(tabs, manual.gatewayList, 1);
        // The second bank row passes its IBAN under the "ibnNo" extra.
        assertEquals("SA0380000000608010167519", bank.getStringExtra("ibnNo"));
        // The tab gives no amount, so the deposit stops at the amount check.
        BankGatewayActivity deposit = open(BankGatewayActivity.class, bank);
        deposit.submitButton.performClick();
        // The missing amount is reported on the send field, and nothing is submitted.
        assertEquals("Amount missing", deposit.sendEditText.getError().toString());

        // AddBalanceActivity: the mobile banking card opens the gateway sheet.
        AddBalanceActivity balance = open(AddBalanceActivity.class, new Intent().putExtra("add_balance", "700")
                .putExtra("selected_currency", "BDT"));
        // The mobile banking card opens a sheet dialog whose list fills from the server.
        balance.findViewById(R.id.mobileBankingLay).performClick();
        ServerRule.idleUntil(() -> balance.gateways.size() == 2);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AddmoneyActivity addMoney = open(AddmoneyActivity.class, tap(balance, sheet, 0));
        addMoney.trxEdit.setText("TX700");
        addMoney.submitButton.performClick();
        assertEquals(PurchaseConfirmActivity.class.getName(), submitted(addMoney).getComponent().getClassName());
        // The 700 BDT passed in is stored with two decimals.
        assertEquals("700.00", user.getJSONArray("history").getJSONObject(0).getString("amount"));
    }

    @Test
    public void aGatewayWithoutOneOfItsFieldsEndsTheListsQuietly() throws Exception {
        login();
        // Removes a field from the second entry of each list; the counts below show that every
        // list keeps only the entries before the broken one.
        rule.server.data.getJSONArray("mobile_gateways").getJSONObject(1).remove("number");
        rule.server.data.getJSONArray("bank_gateways").getJSONObject(1).remove("ibn");
        // All four screens are built before waiting, so their requests are outstanding together.
        AllBanksActivity banks = open(AllBanksActivity.class, new Intent().putExtra("add_balance", "50"));
        AddBalanceActivity balance = open(AddBalanceActivity.class, new Intent().putExtra("add_balance", "700"));
        balance.findViewById(R.id.mobileBankingLay).performClick();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddMoney mobile = new AddMoney();
        ManualAddMoney manual = new ManualAddMoney();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mobile).add(android.R.id.content, manual).commitNow();
        // Waits until every spinner is closed and the sheet's list has settled at one entry.
        ServerRule.until(() -> !banks.loading.isShowing() && !mobile.loading.isShowing() && !manual.loader.isShowing() && balance.gateways.size() == 1);
        assertEquals("1 1 1 1", banks.banks.size() + " " + balance.gateways.size() + " " + mobile.gateways.size() + " " + manual.gateways.size());
    }

    @Test
    public void missingTransactionIdOrAmountIsRefused() throws Exception {
        JSONObject user = login();
        // Only an id and a number are passed, so the screen has no amount.
        AddmoneyActivity addMoney = open(AddmoneyActivity.class, new Intent().putExtra("id", 1).putExtra("number", "01811000001"));
        addMoney.submitButton.performClick();
        assertEquals("Transaction ID required", addMoney.trxEdit.getError().toString());
        // An empty transaction id fails before any request, so the spinner never shows.
        assertFalse(addMoney.loading.isShowing());

        // The pager's mobile tab passes no amount: the server refuses the payment.
        addMoney.trxEdit.setText("TX1");
        addMoney.submitButton.performClick();
        ServerRule.idleUntil(() -> "The amount is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The amount is required.", ShadowToast.getTextOfLatestToast());
        // The refusal starts no receipt and adds nothing to the history.
        assertNull(shadowOf(addMoney).getNextStartedActivity());
        assertEquals(0, user.getJSONArray("history").length());
    }
}
