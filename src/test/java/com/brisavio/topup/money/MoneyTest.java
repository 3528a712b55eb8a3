/*
 * Robolectric tests for the screens that move money: recharge, bill pay, bank transfer, mobile
 * banking and PIN transfer. Each happy-path test fills a screen's fields and taps confirm. receipt
 * then checks that PurchaseConfirmActivity was started with the right service, amount and time,
 * and that the server-side user's balance and newest history entry changed. The @Before login
 * gives every test the seeded user with balance 5000 and no history, which the expected balances
 * and the zero-history checks rely on. The rule tests drive validation, mapping the number prefix
 * to an operator, a short balance and a wrong PIN, and assert that nothing was debited.
 */
package com.brisavio.topup.money;

import static com.brisavio.topup.ServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.screens.AllBanksActivity;
import com.brisavio.topup.screens.BankTransfer;
import com.brisavio.topup.screens.MobileBanking;
import com.brisavio.topup.screens.PayBill;
import com.brisavio.topup.screens.PinTransferActivity;
import com.brisavio.topup.screens.PurchaseConfirmActivity;
import com.brisavio.topup.screens.Recharge;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** M1-M6: recharge, bill, bank, mobile banking and PIN transfers to the receipt; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * The server's live JSON for the logged-in account, read directly after each request to check
     * balance and history.
     */
    private JSONObject user;

    @Before
    public void login() throws Exception {
        user = rule.login("01711000000");
    }

    /** Waits for the receipt the successful request opens and checks the money left and the history. */
    private Intent receipt(Activity screen, String service, String amount, double balance) throws Exception {
        // Peeking waits without consuming the intent, so getNextStartedActivity below still
        // returns it.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchaseConfirmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(service, intent.getStringExtra("service"));
        assertEquals(amount, intent.getStringExtra("amount"));
        assertEquals(balance, user.getDouble("balance"), 0.001);
        // Index 0 is the newest entry. The time extra must equal its created_at, which ties the
        // receipt to the stored record.
        JSONObject last = user.getJSONArray("history").getJSONObject(0);
        assertEquals(last.getString("created_at"), intent.getStringExtra("time"));
        return intent;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling first brings the target row into the 2000x1000 window, and the EXACTLY specs
        // fix that size so the row is bound and its holder exists.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * setText alone triggers the screens' reactions to input, such as operator detection. No key
     * events are needed.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
    }

    @Test
    public void m1RechargeWithAPresetAmountAndM6Receipt() throws Exception {
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        type(recharge.numberEditText, "01812345678");
        assertEquals(View.VISIBLE, recharge.operatorImg.getVisibility());
        recharge.postpaidButton.performClick();
        // The preset fills amountEditText. The amount is read back rather than hard-coded, so the
        // expected balance is 5000 minus whatever the preset holds.
        recharge.amountLayout2.performClick();
        String amount = recharge.amountEditText.getText().toString();
        recharge.confirmaitonBtn.performClick();
        Intent intent = receipt(recharge, "Recharge", amount, 5000 - Double.parseDouble(amount));
        JSONObject details = user.getJSONArray("history").getJSONObject(0).getJSONObject("details");
        // An 018 number maps to sub-operator RB, and the postpaid button makes the type Postpaid.
        assertEquals("RB", details.getString("sub_operator"));
        assertEquals("Postpaid", details.getString("type"));
        // The number field is cleared after a successful recharge.
        assertEquals("", recharge.numberEditText.getText().toString());

        PurchaseConfirmActivity confirm = Robolectric.buildActivity(PurchaseConfirmActivity.class, intent).setup().get();
        // The receipt shows the amount with a ৳ prefix and the number inside the status text.
        assertEquals("৳" + amount, ((TextView) confirm.findViewById(R.id.amountTv)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.statusTv)).getText().toString().contains("01812345678"));
        assertEquals("Recharge", ((TextView) confirm.findViewById(R.id.serviceNameTv)).getText().toString());
        assertEquals(intent.getStringExtra("time"), ((TextView) confirm.findViewById(R.id.dateTv)).getText().toString());
        confirm.findViewById(R.id.backHome).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void m2BillGoesToTheChosenProvider() throws Exception {
        PayBill bill = Robolectric.buildActivity(PayBill.class).setup().get();
        ServerRule.idleUntil(() -> bill.billItems.size() == 3);
        // Row 1 is Titas Gas, the provider checked in the recorded details below.
        tapRow(bill.recyclerView, 1);
        type(bill.userIdField, "TG-7788");
        // This preset button sets 500, so the balance drops to 4500.
        bill.amountOneButton.performClick();
        bill.confirmButton.performClick();
        receipt(bill, "Bill pay", "500", 4500);
        assertEquals("Titas Gas", user.getJSONArray("history").getJSONObject(0).getJSONObject("details").getString("provider"));
    }

    @Test
    public void m3BankFromTheAllBanksScreenThenTransfer() throws Exception {
        AllBanksActivity all = Robolectric.buildActivity(AllBanksActivity.class).setup().get();
        ServerRule.idleUntil(() -> all.banks.size() == 3);
        // Row 2 is Islami Bank, and its icon extra is a URL ending in its image path.
        tapRow(all.bankRecycler, 2);
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals("Islami Bank", open.getStringExtra("sName"));
        assertTrue(open.getStringExtra("sIcon").endsWith("/img/bank_ibbl.png"));

        // BankTransfer opens with the Islami Bank intent, but the recorded bank is BRAC Bank from
        // the tapped row 1, so a tap overrides the bank passed in.
        BankTransfer bank = Robolectric.buildActivity(BankTransfer.class, open).setup().get();
        ServerRule.idleUntil(() -> bank.banks.size() == 3);
        tapRow(bank.bankRecycler, 1);
        type(bank.accountNameInput, "Rahim Uddin");
        type(bank.branchInput, "Gulshan");
        type(bank.accountNumberInput, "1501200033");
        type(bank.amountInput, "1200");
        bank.confirmButton.performClick();
        receipt(bank, "Bank transfer", "1200", 3800);
        assertEquals("BRAC Bank", user.getJSONArray("history").getJSONObject(0).getJSONObject("details").getString("bank"));
    }

    @Test
    public void m4MobileBankingCashOut() throws Exception {
        // The intent is built by hand with the extras the screen reads: balance as a string, mId
        // as an int, the name, and an icon URL on the server's base.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileBanking.class)
                .putExtra("balance", "5000").putExtra("mId", 2).putExtra("sName", "Nagad").putExtra("sIcon", rule.server.base() + "/img/nagad.png");
        MobileBanking banking = Robolectric.buildActivity(MobileBanking.class, intent).setup().get();
        assertEquals("Nagad", banking.methodNameText.getText().toString());
        // Cash out makes the recorded details type Cash Out, with the method name Nagad as
        // provider.
        banking.cashOutButton.performClick();
        type(banking.numberInput, "01911223344");
        banking.amountOneButton.performClick();
        banking.confirmButton.performClick();
        receipt(banking, "Mobile banking", "500", 4500);
        JSONObject details = user.getJSONArray("history").getJSONObject(0).getJSONObject("details");
        assertEquals("Nagad", details.getString("provider"));
        assertEquals("Cash Out", details.getString("type"));
    }

    @Test
    public void m5NidAndPinTransfer() throws Exception {
        PinTransferActivity pin = Robolectric.buildActivity(PinTransferActivity.class).setup().get();
        type(pin.nidField, "1990123456789");
        type(pin.nameField, "Karim Mia");
        type(pin.mobileField, "01611000000");
        type(pin.amountField, "700");
        type(pin.pinField, "123456");
        pin.submitButton.performClick();
        receipt(pin, "PIN transfer", "700", 4300);
        // The PIN field is cleared after a successful transfer.
        assertEquals("", pin.pinField.getText().toString());
    }

    @Test
    public void anEntryWithoutItsNameEndsTheProviderAndBankListsQuietly() throws Exception {
        // The second biller and the second bank lose their name. All three screens are built
        // before waiting, so their loads run together.
        rule.server.data.getJSONArray("billers").getJSONObject(1).remove("name");
        rule.server.data.getJSONArray("banks").getJSONObject(1).remove("name");
        PayBill bill = Robolectric.buildActivity(PayBill.class).setup().get();
        AllBanksActivity all = Robolectric.buildActivity(AllBanksActivity.class).setup().get();
        BankTransfer bank = Robolectric.buildActivity(BankTransfer.class).setup().get();
        until(() -> !bill.loading.isShowing() && !all.loading.isShowing() && !bank.loading.isShowing());
        // Each list keeps only the entry before the nameless one, so all three sizes are 1 and
        // every loading dialog must still close.
        assertEquals("1 1 1", bill.billItems.size() + " " + all.banks.size() + " " + bank.banks.size());
    }

    @Test
    public void operatorFollowsTheNumberPrefix() {
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        // Each case pairs a prefix with the expected sub-operator code. The prefix doubles as the
        // failure message, naming the case that broke.
        String[][] cases = {{"017", "GP"}, {"013", "GP"}, {"018", "RB"}, {"016", "AT"}, {"019", "BL"}, {"014", "BL"}, {"015", "TT"}};
        for (String[] c : cases) {
            type(recharge.numberEditText, c[0] + "12345678");
            assertEquals(c[0], c[1], recharge.subOperatorCode);
        }
        // After choosing Skitto, even a lone "0" gives SK, so the button overrides the prefix
        // mapping.
        recharge.skittoButton.performClick();
        type(recharge.numberEditText, "0");
        assertEquals("SK", recharge.subOperatorCode);
        assertEquals("Skitto", recharge.operatorName);
    }

    @Test
    public void numberAndAmountChecksSendNothing() throws Exception {
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        // Each case is number, amount, which field should carry the error, and the exact message.
        String[][] cases = {{"0171234567", "50", "number", "Number must be 11 digits"},
                {"01712345678", "", "amount", "Required"},
                {"11712345678", "50", "number", "Recharge number must start with 0"},
                {"01712345678", "19", "amount", "Recharge amount must be 20 or higher"}};
        for (String[] c : cases) {
            type(recharge.numberEditText, c[0]);
            type(recharge.amountEditText, c[1]);
            recharge.confirmaitonBtn.performClick();
            EditText field = c[2].equals("number") ? recharge.numberEditText : recharge.amountEditText;
            assertEquals(c[3], String.valueOf(field.getError()));
            // Clearing the error stops a stale message from satisfying the next case.
            field.setError(null);
        }
        // The condition is never true, so this only idles for the given 300 to let any wrongly
        // sent request land before history and balance are checked.
        ServerRule.idleUntil(() -> false, 300);
        assertEquals(0, user.getJSONArray("history").length());
        assertEquals(5000, user.getDouble("balance"), 0.001);
    }

    @Test
    public void shortBalanceIsRefused() throws Exception {
        // A balance of 30 is below the 50 requested, so the recharge must be refused.
        user.put("balance", 30.0);
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        type(recharge.numberEditText, "01712345678");
        type(recharge.amountEditText, "50");
        recharge.confirmaitonBtn.performClick();
        // The refusal shows on the amount field and in a toast. No receipt opens, and balance and
        // history stay unchanged.
        ServerRule.idleUntil(() -> recharge.amountEditText.getError() != null);
        assertEquals("Insufficient balance.", recharge.amountEditText.getError().toString());
        until(() -> "Insufficient balance.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Insufficient balance.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(30.0, user.getDouble("balance"), 0.001);
        assertEquals(0, user.getJSONArray("history").length());
    }

    @Test
    public void wrongPinIsShownOnThePinField() throws Exception {
        PinTransferActivity pin = Robolectric.buildActivity(PinTransferActivity.class).setup().get();
        type(pin.nidField, "1990123456789");
        type(pin.nameField, "Karim Mia");
        type(pin.mobileField, "01611000000");
        type(pin.amountField, "700");
        type(pin.pinField, "000000");
        pin.submitButton.performClick();
        ServerRule.idleUntil(() -> pin.pinField.getError() != null);
        assertEquals("The PIN is incorrect.", pin.pinField.getError().toString());
        // The loading dialog is dismissed once the PIN error is shown, and no money moves.
        assertFalse(pin.loading.isShowing());
        assertEquals(5000, user.getDouble("balance"), 0.001);
        assertNull(shadowOf(pin).getNextStartedActivity());
    }
}
