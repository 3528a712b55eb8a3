/*
 * Drives the entry screens end to end under Robolectric against the stub server that ServerRule
 * holds. Each next activity is built from the intent the previous screen started, so the tests
 * follow the same hand-offs the app makes. Screens are read through their package-visible fields
 * and views. Outcomes are confirmed on both sides: in the app's preference file through prefs(),
 * and in the server's accounts and token map. JUnit creates a new AuthTest, and with it a new
 * ServerRule, for every test method.
 */
package com.brisavio.topup.auth;

import static com.brisavio.topup.ServerRule.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brisavio.topup.MainActivity;
import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.utils.LocaleUtils;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A1-A5: landing, language, sign-up with its OTP, log-in and fingerprint log-in; and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * rule.server is the stub the screens talk to; the tests also inspect it and replace its
     * routes through it.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * prefs() and the notification lookup both go through this application context, so they see
     * what the activities wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the preference file named by the app_name string in private mode. The token, wallet
     * card and fingerprint checks read it, and the fingerprint test seeds it before building the
     * log-in screen.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Simulates focus leaving the field by calling its focus listener directly with hasFocus
     * false. The registration test relies on this to start the phone and email checks; without it
     * phoneValid and emailValid never change. It throws a NullPointerException if the field has no
     * focus listener.
     */
    private static void leave(EditText field) {
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    @Test
    public void landingConvertsToTakaAndOpensWhatsApp() throws Exception {
        CurrencyWithLoginRegActivity landing = Robolectric.buildActivity(CurrencyWithLoginRegActivity.class).setup().get();
        // The spinner has nothing to select until the currency list arrives, so the search waits
        // for a non-empty list.
        ServerRule.idleUntil(() -> !landing.currencyItems.isEmpty());
        // Finds USD by its code rather than by position, so server order does not matter; if no
        // USD entry exists, the spinner keeps its default and the amount checks fail.
        for (int i = 0; i < landing.currencyItems.size(); i++) {
            if (landing.currencyItems.get(i).getCurrencyCode().equals("USD")) landing.fromSpinner.setSelection(i);
        }
        advance(100);
        landing.sendAmountInput.setText("10");
        // Worked figure: 10 USD at 120 taka per dollar gives 1200.00, shown with two decimals, and
        // the fee line reads zero.
        assertEquals("1200.00", landing.receivedAmountInput.getText().toString());
        assertEquals("Fee: $0.00", landing.feeText.getText().toString());

        // The contact button starts a view intent; only its data string, the send link carrying
        // the support number, is compared.
        landing.findViewById(R.id.whatsappLay).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=8801711223344",
                shadowOf(landing).getNextStartedActivity().getDataString());
    }

    @Test
    public void banglaSwitchSavesAndAppliesTheLanguage() {
        CurrencyWithLoginRegActivity landing = Robolectric.buildActivity(CurrencyWithLoginRegActivity.class).setup().get();
        // One click must save "bn", set it as the application locale, and start a new screen while
        // finishing the landing one; each of these is asserted.
        landing.findViewById(R.id.banglaBtn).performClick();
        assertEquals("bn", LocaleUtils.getSavedLocale(landing));
        assertEquals("bn", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertNotNull(shadowOf(landing).getNextStartedActivity());
        assertTrue(landing.isFinishing());

        // The system hands the app's locales to its configuration; under Robolectric the test does.
        RuntimeEnvironment.setQualifiers(AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // A log-in screen built after the qualifiers change shows its button label in Bangla,
        // which proves the locale reached the resources.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("লগ ইন", ((TextView) login.findViewById(R.id.loginBtn)).getText().toString());
    }

    @Test
    public void registerInTwoStepsThenTheOtpMakesTheAccount() throws Exception {
        CurrencyWithLoginRegActivity landing = Robolectric.buildActivity(CurrencyWithLoginRegActivity.class).setup().get();
        landing.findViewById(R.id.registerBtn).performClick();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        // Building RegisterActivity from the started intent keeps any extras the landing screen
        // put on it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        register.countryCard.performClick();
        // The card click opens the country picker, which is the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.rvCountries);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("Saudi");
        // RecyclerView creates view holders only in a layout pass, so the list is measured and
        // laid out by hand. Without this, findViewHolderForAdapterPosition returns null. After the
        // "Saudi" filter, position 0 is the expected match.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        advance(10);
        // Choosing a row stores the country name and closes the picker.
        assertEquals("Saudi Arabia", register.countryName);
        assertFalse(picker.isShowing());

        register.firstNameEt.setText("Ana");
        register.lastNameEt.setText("Lee");
        // The first step takes both names; after the click and advance(700), the second step must
        // be visible (0 is View.VISIBLE).
        register.nextBtn.performClick();
        advance(700);
        assertEquals(0, register.secondStepLayout.getVisibility());

        register.phoneEt.setText("0501234567");
        leave(register.phoneEt);
        register.emailEt.setText("ana@example.com");
        leave(register.emailEt);
        register.passwordEt.setText("secret99");
        register.confirmPasswordEt.setText("secret99");
        // The register button is only pressed after both server checks have set their flags to
        // true.
        ServerRule.idleUntil(() -> register.emailValid && register.phoneValid);

        register.dobCard.performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the screen shows "05 / 03 /
        // 2001" in day / month / year order.
        dob.updateDate(2001, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        assertEquals("05 / 03 / 2001", register.dobTv.getText().toString());
        register.termsCheckBox.setChecked(true);
        // With the terms box ticked, the click starts the OTP screen, carrying the first and last
        // name joined by a space and the chosen country.
        register.registerButton.performClick();

        Intent verify = shadowOf(register).getNextStartedActivity();
        assertEquals("Ana Lee", verify.getStringExtra("name"));
        assertEquals("Saudi Arabia", verify.getStringExtra("country"));
        UserVerifyActivity otp = Robolectric.buildActivity(UserVerifyActivity.class, verify).setup().get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The OTP screen posts its code in the notification with id 1001; the test proves the text
        // contains otpCode before relying on it.
        Notification note = shadowOf(manager).getNotification(1001);
        assertTrue(note.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(otp.otpCode));

        // Always a mismatch: "1234", unless that is the real code, in which case "4321".
        String code = otp.otpCode.equals("1234") ? "4321" : "1234";
        enter(otp, code);
        advance(600);
        assertEquals("ভুল ওটিপি", ShadowToast.getTextOfLatestToast());

        enter(otp, otp.otpCode);
        advance(600);
        // The right code creates the account behind a loading dialog. The continue button is
        // looked up in the latest dialog only after that dialog has closed and advance(200) has
        // run.
        ServerRule.idleUntil(() -> !otp.loadingDialog.isShowing());
        advance(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.continueBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // Server-side proof: the new account holds the typed phone and birth date, the saved token
        // maps to that phone, and the locally saved wallet card number equals the account's.
        JSONObject account = rule.server.find("ana@example.com");
        assertEquals("0501234567", account.getString("phone"));
        assertEquals("05 / 03 / 2001", account.getString("dob"));
        assertEquals(account.getString("phone"), rule.server.tokens.get(prefs().getString("auth_token", "")));
        assertEquals(account.getString("card_number"), prefs().getString("wallet_card_number", ""));
    }

    /**
     * Splits a four-character code across the four boxes, one character each; a shorter code
     * throws StringIndexOutOfBoundsException.
     */
    private static void enter(UserVerifyActivity otp, String code) {
        otp.pinOne.setText(code.substring(0, 1));
        otp.pinTwo.setText(code.substring(1, 2));
        otp.pinThree.setText(code.substring(2, 3));
        otp.pinFour.setText(code.substring(3, 4));
    }

    @Test
    public void takenPhoneAndEmailAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 01711000000 is the phone the log-in test signs in with. The email is the demo address in
        // upper case, so the refusal must not depend on letter case.
        register.phoneEt.setText("01711000000");
        leave(register.phoneEt);
        register.emailEt.setText("DEMO@example.com");
        leave(register.emailEt);
        // Waits for both field errors. Only the phone message text is compared, and neither
        // validity flag may be set.
        ServerRule.idleUntil(() -> register.phoneEt.getError() != null && register.emailEt.getError() != null);
        assertEquals("This phone is already registered.", register.phoneEt.getError().toString());
        assertFalse(register.phoneValid || register.emailValid);
    }

    /**
     * Shared log-in step: fills both fields, clicks, and runs advance(1600) before returning, so
     * callers only wait for the outcome.
     */
    private LoginActivity login(String identifier, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailInput.setText(identifier);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        advance(1600);
        return login;
    }

    @Test
    public void logInStoresTheTokenAndOpensMain() throws Exception {
        // The phone form of the demo account signs in. The saved token maps back to that phone,
        // and the typed password is kept under user_pin.
        LoginActivity login = login("01711000000", "secret12");
        ServerRule.idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("01711000000", rule.server.tokens.get(prefs().getString("auth_token", "")));
        assertEquals("secret12", prefs().getString("user_pin", ""));
    }

    @Test
    public void wrongPasswordIsShownOnTheField() throws Exception {
        // The email form with a wrong password: the error lands on the password field, the screen
        // stays open, and no token is stored, so the lookup returns its null default.
        LoginActivity login = login("demo@example.com", "wrong99");
        ServerRule.idleUntil(() -> login.passwordInput.getError() != null);
        assertEquals("The password is wrong.", login.passwordInput.getError().toString());
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("auth_token", null));
    }

    @Test
    public void failedSupportRequestLeavesTheLogInScreenUsable() throws Exception {
        // Every /api/loadSupport call now answers with a 500 reply; the screen must still dismiss
        // its loading dialog.
        rule.server.route("/api/loadSupport", call -> { throw new StubServer.Reply(500, new JSONObject()); });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerRule.idleUntil(() -> !login.loadingDialog.isShowing());
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void fingerprintLogsInWithTheSavedAccount() throws Exception {
        // Seeds the saved-account state the fingerprint path reads: the enabled flag, the phone
        // form, the phone and the stored password.
        prefs().edit().putBoolean("fingerprint_enabled", true).putBoolean("is_phone", true)
                .putString("auth_phone", "01711000000").putString("user_pin", "secret12").commit();
        // a device that no longer offers biometrics: a hint, not a crash
        ShadowBiometricManager biometrics = Shadow.extract(context.getSystemService(BiometricManager.class));
        // With biometrics unavailable, the icon only shows a toast pointing to Profile settings.
        biometrics.setCanAuthenticate(false);
        Robolectric.buildActivity(LoginActivity.class).setup().get().fingerprintIcon.performClick();
        assertEquals("Please enable fingerprint authentication in Profile settings", ShadowToast.getTextOfLatestToast());

        biometrics.setCanAuthenticate(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved fingerprint account, the identifier field starts disabled.
        assertFalse(login.emailInput.isEnabled());
        login.fingerprintIcon.performClick();
        advance(100);
        // Completes the biometric prompt as a match. The log-in that follows uses the saved
        // account and ends on MainActivity.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        advance(1100);
        ServerRule.idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
