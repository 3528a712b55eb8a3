/*
 * Covers adding balance in a foreign currency and the flows that lead to that screen: the card
 * payment with its OTP, packages, promos and the wallet card. login also stores USD as the user's
 * currency, wallet builds the add-balance intent, and open waits for the screen's loaded flag.
 * summary joins the converted amount, the bonus and the total, so one assertion checks the whole
 * conversion. Rates come from the "currencies" list in rule.server.data, which a test may edit
 * before opening a screen. The server-side user returned by login is checked after payments for
 * its balance and history.
 */
package com.brisavio.topup.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.addmoney.CardOtpActivity;
import com.brisavio.topup.addmoney.CardProcessingActivity;
import com.brisavio.topup.addmoney.CardToAddMoneyActivity;
import com.brisavio.topup.addmoney.GatewayListActivity;
import com.brisavio.topup.addmoney.PackagesFragment;
import com.brisavio.topup.auth.LoginActivity;
import com.brisavio.topup.screens.AddBalanceWalletActivity;
import com.brisavio.topup.screens.MyWalletActivity;
import com.brisavio.topup.screens.PackageActivity;
import com.brisavio.topup.screens.PromoActivity;
import com.brisavio.topup.screens.PurchaseConfirmActivity;
import com.brisavio.topup.utils.Base;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W1, W4-W7: add balance, the card flow, packages, promos, my wallet card; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * A fresh rule per test, so the balance starts at 5000 and the history starts empty each time.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Logs in and writes "USD" as user_currency into the preferences file named by app_name;
     * commit writes synchronously, so screens built next already read it.
     */
    private JSONObject login() throws Exception {
        JSONObject user = rule.login("01711000000");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("user_currency", "USD").commit();
        return user;
    }

    /**
     * The amount and the currency travel as string extras, exactly as the screens that lead here
     * pass them.
     */
    private static Intent wallet(String amount, String currency) {
        return new Intent(RuntimeEnvironment.getApplication(), AddBalanceWalletActivity.class)
                .putExtra("add_balance", amount).putExtra("selected_currency", currency);
    }

    /**
     * Returns only after the screen sets loaded, that is after its rates arrive; the summary texts
     * mean nothing before then.
     */
    private static AddBalanceWalletActivity open(Intent intent) throws Exception {
        AddBalanceWalletActivity add = Robolectric.buildActivity(AddBalanceWalletActivity.class, intent).setup().get();
        ServerRule.idleUntil(() -> add.loaded);
        return add;
    }

    /**
     * Joins the converted amount, bonus and total with single spaces, in that order.
     */
    private static String summary(AddBalanceWalletActivity add) {
        return add.bdtAmountText.getText() + " " + add.bonusText.getText() + " " + add.totalText.getText();
    }

    /**
     * Lays the list out at 1000 by 3000 so holders exist, then returns the view with the given id
     * inside the row.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Consumes the recorded start, so a second call returns the next one, or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addBalanceConvertsAndOpensTheChosenGateway() throws Exception {
        login();
        AddBalanceWalletActivity add = open(wallet("100", "usd"));
        assertEquals("1 United States USD 120 BDT", add.rateText.getText().toString());
        // 100 USD at 120 BDT gives 12000.00, and 2.5 % of that is 300.00, giving a total of
        // 12300.00.
        assertEquals("12000.00 300.00 12300.00৳", summary(add)); // no promo: 2.5 % bonus
        add.findViewById(R.id.continueBtn).performClick();
        // Continue opens a payment dialog; picking mobile banking starts the gateway list.
        ShadowDialog.getLatestDialog().findViewById(R.id.paymentMobileBanking).performClick();
        Intent gateway = next(add);
        assertEquals(GatewayListActivity.class.getName(), gateway.getComponent().getClassName());
        // The gateway list gets the original amount, the converted amount as show_balance, and the
        // currency upper-cased from the "usd" that was passed in.
        assertEquals("mobile 100 12000.00 USD", gateway.getStringExtra("gateway_type") + " " + gateway.getStringExtra("add_balance")
                + " " + gateway.getStringExtra("show_balance") + " " + gateway.getStringExtra("selected_currency"));
        // A second continue opens a new dialog; the card option passes the original, unconverted
        // amount.
        add.findViewById(R.id.continueBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paymentCard).performClick();
        assertEquals("100", next(add).getStringExtra("amount"));
    }

    /**
     * Runs the card flow up to submission: the card-type screen, the Visa choice, and then the
     * processing screen built from the intent that the choice started.
     */
    private static CardProcessingActivity submitCard(String amount) throws Exception {
        CardToAddMoneyActivity types = Robolectric.buildActivity(CardToAddMoneyActivity.class,
                new Intent().putExtra("amount", amount)).setup().get();
        types.findViewById(R.id.visaLay).performClick();
        CardProcessingActivity card = Robolectric.buildActivity(CardProcessingActivity.class, next(types)).setup().get();
        card.cardNumberField.setText("4000123456789010");
        card.expiryField.setText("1230");
        card.cvvField.setText("123");
        card.cardHolderField.setText("DEMO USER");
        card.cardPinField.setText("1234");
        // Clears earlier toasts so a stale one cannot end the wait before the server answers.
        ShadowToast.reset();
        card.submitButton.performClick();
        // Waits for either outcome, a started OTP screen or a refusal toast; the caller checks
        // which one happened.
        ServerRule.idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return card;
    }

    @Test
    public void cardIsCreditedAfterItsOtp() throws Exception {
        JSONObject user = login();
        CardProcessingActivity card = submitCard("500");
        // The Visa choice labels the card, and the expiry 1230 is shown as 12/30.
        assertEquals("Visa 12/30", card.cardTextView.getText() + " " + card.expiryField.getText());
        CardOtpActivity otp = Robolectric.buildActivity(CardOtpActivity.class, next(card)).setup().get();
        // The OTP screen shows the card number in groups of four.
        assertEquals("4000 1234 5678 9010", otp.cardNumberView.getText().toString());
        assertEquals(6, otp.otpEditText.getText().length()); // prefilled with the server's OTP
        otp.findViewById(R.id.submitBtn).performClick();
        ServerRule.idleUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        Intent receipt = next(otp);
        assertEquals(PurchaseConfirmActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("500", receipt.getStringExtra("amount"));
        // The starting balance of 5000 plus the 500 paid gives 5500.
        assertEquals(5500.0, user.getDouble("balance"), 0.001);
        // The history entry keeps only the last four digits behind a mask.
        assertEquals("**** 9010", user.getJSONArray("history").getJSONObject(0).getJSONObject("details").getString("card"));
    }

    @Test
    public void packagesShowTheirRatesAndLeadToAddBalance() throws Exception {
        login();
        PackageActivity packages = Robolectric.buildActivity(PackageActivity.class).setup().get();
        // The rows need both the packages and the adapter's rates, which arrive separately, so the
        // wait covers both.
        ServerRule.idleUntil(() -> packages.packages.size() == 2 && !packages.packagesAdapter.rates.isEmpty());
        assertEquals("৳120.00 BDT", ((TextView) row(packages.itemRecycler, 0, R.id.tvTodayRate)).getText().toString());
        assertEquals("12600৳", ((TextView) row(packages.itemRecycler, 0, R.id.tvTotalBalance)).getText().toString());
        row(packages.itemRecycler, 1, R.id.btnDeposit).performClick();
        Intent deposit = next(packages);
        // The second package's deposit carries its amount, currency, promo code, fixed bonus of
        // 300 and minimum amount of 500 as extras.
        assertEquals("500 SAR SAR300 fixed 300 500", deposit.getStringExtra("add_balance") + " " + deposit.getStringExtra("selected_currency")
                + " " + deposit.getStringExtra("promo_code") + " " + deposit.getStringExtra("bonus_type") + " "
                + deposit.getIntExtra("bonus_value", 0) + " " + deposit.getLongExtra("min_amount", 0));
        // 500 SAR at 32 BDT gives 16000.00, and the fixed bonus adds 300.00 to give 16300.00.
        assertEquals("16000.00 300.00 16300.00৳", summary(open(deposit))); // 500 SAR at 32, fixed bonus

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackagesFragment tab = new PackagesFragment();
        // commitNow attaches the fragment synchronously, so its request has started before the
        // wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ServerRule.idleUntil(() -> tab.packages.size() == 2);
        assertEquals("মোট বালেনা : 12250.00", ((TextView) row(tab.packageList, 0, R.id.tvTotalBalance)).getText().toString());
        row(tab.packageList, 0, R.id.btnDeposit).performClick();
        // In the fragment, a deposit tap only shows a toast with the amount and currency; it does
        // not open add balance.
        assertEquals("Deposit: 100.00 USD", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardPromoOpensAddBalanceWithItsBonus() throws Exception {
        login();
        PromoActivity promos = Robolectric.buildActivity(PromoActivity.class).setup().get();
        ServerRule.idleUntil(() -> promos.promoItems.size() == 1);
        // The copy button of the card promo starts add balance with the promo's code and bonus.
        row(promos.itemRecycler, 0, R.id.copyBtn).performClick();
        AddBalanceWalletActivity add = open(next(promos));
        assertEquals("CARD10", add.promoCode);
        // 50 USD at 120 gives 6000.00, and the 10 % promo bonus is 600.00, giving a total of
        // 6600.00.
        assertEquals("6000.00 600.00 6600.00৳", summary(add)); // 50 USD, 10 % bonus
        promos.findViewById(R.id.unlockCardBtn).performClick();
        // The unlock button leads to the packages screen.
        assertEquals(PackageActivity.class.getName(), next(promos).getComponent().getClassName());
    }

    @Test
    public void myWalletShowsTheCardOfTheLogInAndAddsMoney() throws Exception {
        // Logs in through the real screen so the card details come from the login response, not
        // from rule.login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailInput.setText("01711000000");
        login.passwordInput.setText("secret12");
        login.loginButton.performClick();
        // The login screen finishes once the session is stored.
        ServerRule.until(login::isFinishing);
        // Reads the server's own record to get the card number and expiry to compare.
        JSONObject user = rule.server.find("01711000000");
        MyWalletActivity card = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals(user.getString("card_number") + " DEMO USER " + user.getString("card_expiry"),
                card.cardNumberText.getText() + " " + card.cardHolderText.getText() + " " + card.cardExpiryText.getText());
        card.addMoneyButton.performClick();
        AddBalanceWalletActivity add = open(next(card));
        // Opened from the wallet card, add balance defaults to BDT at 1 to 1, with 0.00 as the
        // converted amount.
        assertEquals("BDT 1 Bangladesh BDT 1 BDT 0.00", add.currency + " " + add.rateText.getText() + " " + add.bdtAmountText.getText());
    }

    @Test
    public void rateUnderALowerCaseKeyStillConverts() throws Exception {
        login();
        JSONObject usd = rule.server.data.getJSONArray("currencies").getJSONObject(0).getJSONObject("rates");
        // Moves the EUR rate under a lower-case key; the same 90 EUR must still give 12000.00, so
        // the lookup ignores the key's case.
        usd.put("eur", usd.remove("EUR"));
        assertEquals("12000.00 300.00 12300.00৳", summary(open(wallet("90", "EUR"))));
    }

    @Test
    public void failedPromoListClosesTheLoading() throws Exception {
        login();
        // Points the app at an unreachable local port before the screen is built, so the promo
        // request fails at the network level.
        System.setProperty(Base.SERVER, "http://127.0.0.1:1");
        PromoActivity promos = Robolectric.buildActivity(PromoActivity.class).setup().get();
        ServerRule.until(() -> !promos.loading.isShowing());
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossRateAndMissingAmountAndWrongOtp() throws Exception {
        JSONObject user = login();
        Intent promo = wallet("90", "EUR").putExtra("promo_code", "X").putExtra("bonus_type", "fixed").putExtra("bonus_value", 50);
        AddBalanceWalletActivity add = open(promo);
        // 90 EUR at 120 / 0.9 gives 12000.00; the fixed bonus of 50 replaces the percentage bonus.
        assertEquals("12000.00 50.00 12050.00৳", summary(add)); // 120 / 0.9 BDT per euro
        // An empty amount is caught on the field itself, and no payment dialog opens.
        add.amountInput.setText("");
        add.findViewById(R.id.continueBtn).performClick();
        assertEquals("Please enter an amount", add.amountInput.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // With an empty amount the server refuses the card, and the refusal toast ends
        // submitCard's wait.
        submitCard("");
        assertEquals("The amount is required.", ShadowToast.getTextOfLatestToast());
        CardOtpActivity otp = Robolectric.buildActivity(CardOtpActivity.class, next(submitCard("500"))).setup().get();
        // A five-digit code, which the server does not accept.
        otp.otpEditText.setText("12345");
        otp.findViewById(R.id.submitBtn).performClick();
        ServerRule.idleUntil(() -> "The OTP is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // The refused OTP leaves the balance at the starting 5000.
        assertEquals(5000.0, user.getDouble("balance"), 0.001);
    }
}
