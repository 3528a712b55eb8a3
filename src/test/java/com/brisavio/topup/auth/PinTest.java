/*
 * Covers password reset, PIN unlock and log-out, the selfie-and-PIN sign-up and the intro screen.
 * Each screen is built from the intent its predecessor started, and outcomes are read from the
 * stub server and the app's preference file. next() asserts the target class and hands back the
 * intent, and open() builds the activity from it, so a wrong hand-off fails at the step where it
 * happens. Server replies are awaited with ServerRule.until, and timed steps are moved on with
 * ServerRule.advance.
 */
package com.brisavio.topup.auth;

import static com.brisavio.topup.ServerRule.advance;
import static com.brisavio.topup.ServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brisavio.topup.MainActivity;
import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.extras.RegistrationConfirmationBottomSheet;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A6-A9: password reset, PIN unlock and log-out, the selfie/PIN sign-up, the intro; their error paths. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
    /**
     * JUnit creates a PinTest, and so a new rule, for each test method.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The app_name preference file, in private mode, that the token and PIN checks seed and read.
     */
    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Consumes the next started activity. A second call for the same start gets null and fails
     * with a NullPointerException, which is why waits use peekNextStartedActivity instead.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Creates, starts and resumes the activity with the given intent, so its extras are present
     * from onCreate on.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Puts one character of the code in each of the four boxes; the code must have at least four
     * characters.
     */
    private static void type(VerifyActivity verify, String otp) {
        EditText[] boxes = {verify.pinOne, verify.pinTwo, verify.pinThree, verify.pinFour};
        for (int i = 0; i < 4; i++) boxes[i].setText(otp.substring(i, i + 1));
    }

    @Test
    public void forgotPasswordVerifiesTheOtpAndTheNewPasswordLogsIn() throws Exception {
        // The test knows this user's password and PIN. Its reset OTP is read back later from the
        // object addUser returned.
        JSONObject user = rule.server.addUser(new JSONObject().put("name", "Rafi").put("phone", "01911000000")
                .put("email", "rafi@example.com").put("password", "oldpass1").put("pin", "654321"));
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        start.forgotPasswordLink.performClick();
        ForgotActivity forgot = open(ForgotActivity.class, next(start, ForgotActivity.class));
        forgot.phoneInput.setText("1911000000"); // the screen refuses the leading 0
        forgot.sendButton.performClick();
        advance(1600);
        // Peeks rather than pops, so next() below can still take the intent and check its class.
        until(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        // The reset code must be exactly four characters to fill the four boxes.
        String otp = user.getString("reset_otp");
        assertEquals(4, otp.length());

        VerifyActivity verify = open(VerifyActivity.class, next(forgot, VerifyActivity.class));
        // Always a mismatch: "0000", unless that is the real code, then "1111". After it, no
        // screen may be started.
        type(verify, otp.equals("0000") ? "1111" : "0000");
        verify.verifyButton.performClick();
        until(() -> "The OTP is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        advance(200);
        assertNull(shadowOf(verify).getNextStartedActivity());
        type(verify, otp);
        verify.verifyButton.performClick();
        until(() -> shadowOf(verify).peekNextStartedActivity() != null);

        // Saving a matching new password finishes the screen and returns to LoginActivity.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, next(verify, ChangePasswordActivity.class));
        change.newPasswordInput.setText("newpass9");
        change.confirmPasswordInput.setText("newpass9");
        change.updateButton.performClick();
        until(change::isFinishing);
        next(change, LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signs in with the international "+880" form. The token maps to the local "01911000000",
        // so both forms reach the same account and the new password is in force.
        login.emailInput.setText("+8801911000000");
        login.passwordInput.setText("newpass9");
        login.loginButton.performClick();
        advance(1600);
        until(login::isFinishing);
        assertEquals("01911000000", rule.server.tokens.get(prefs().getString("auth_token", "")));
    }

    @Test
    public void pinUnlocksAndLogOutEndsTheToken() throws Exception {
        String token = rule.server.login(rule.server.find("01711000000"));
        // as the log-in stores them; the password is what the fingerprint log-in sends
        prefs().edit().putString("auth_token", token).putString("user_pin", "secret12").commit();
        PInActivity pin = Robolectric.buildActivity(PInActivity.class).setup().get();
        // Fewer than six digits is rejected on the screen itself, before any request, so the
        // loading dialog never shows.
        pin.pinInput.setText("123");
        pin.loginButton.performClick();
        assertEquals("Enter 6 digits pin", pin.pinInput.getError().toString());
        assertFalse(pin.loading.isShowing());

        // "000000" has the right length but is refused, and the refusal appears as the field
        // error.
        pin.pinInput.setText("000000");
        pin.loginButton.performClick();
        until(() -> "The PIN is wrong.".equals(String.valueOf(pin.pinInput.getError())));

        // "123456" opens MainActivity. user_pin still holds the password afterwards, not the PIN
        // just typed.
        pin.pinInput.setText("123456");
        pin.loginButton.performClick();
        until(() -> shadowOf(pin).peekNextStartedActivity() != null);
        next(pin, MainActivity.class);
        assertEquals("secret12", prefs().getString("user_pin", ""));

        // A second PIN screen logs out: the token preference becomes empty and the server no
        // longer knows the token.
        PInActivity again = Robolectric.buildActivity(PInActivity.class).setup().get();
        again.logoutIcon.performClick();
        advance(1100);
        until(again::isFinishing);
        next(again, LoginActivity.class);
        assertEquals("", prefs().getString("auth_token", ""));
        assertFalse(rule.server.tokens.containsKey(token));
    }

    @Test
    public void refusedLogOutLeavesThePinScreenUsable() throws Exception {
        // rule.login sets up a session for the demo phone; the log-out route is then replaced by a
        // failure reply carrying its own message.
        rule.login("01711000000");
        rule.server.route("/api/safeLogout", call -> StubServer.fail("message", "Not now."));
        PInActivity pin = Robolectric.buildActivity(PInActivity.class).setup().get();
        pin.logoutIcon.performClick();
        advance(1100);
        // The toast shows the fixed "Logout Failed" text rather than the reply's message; loading
        // is dismissed and the screen stays open.
        until(() -> "Logout Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pin.loading.isShowing());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void selfieThenConsentThenPinRegistersTheAccount() throws Exception {
        // Starts mid-sign-up with the extras the earlier steps pass along; the phone is in its 880
        // form.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelfieActivity.class)
                .putExtra("name", "Mina Akter").putExtra("country", "Bangladesh").putExtra("phone", "8801922000000")
                .putExtra("type", "user").putExtra("email", "mina@example.com");
        SelfieActivity selfie = open(SelfieActivity.class, start);
        // The retake icon opens a chooser. Item 0 starts an activity for result, which the test
        // answers as the camera.
        selfie.retakeIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(selfie).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Returns an 80 by 60 bitmap under "data", the extra a camera thumbnail comes back in; the
        // screen turns it into imageBase64.
        shadowOf(selfie).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        until(() -> selfie.imageBase64 != null);
        advance(3100);

        Intent consentIntent = next(selfie, ParentConsentActivity.class);
        // The encoded photo reaches the consent screen unchanged under "image".
        assertEquals(selfie.imageBase64, consentIntent.getStringExtra("image"));
        ParentConsentActivity consent = open(ParentConsentActivity.class, consentIntent);
        // Next stays disabled until the terms box is ticked.
        assertFalse(consent.findViewById(R.id.nextBtn).isEnabled());
        ((CompoundButton) consent.findViewById(R.id.checkTerms)).setChecked(true);
        consent.findViewById(R.id.nextBtn).performClick();

        PinInputActivity pinInput = open(PinInputActivity.class, next(consent, PinInputActivity.class));
        pinInput.pinInput.setText("2468");
        pinInput.confirmPinInput.setText("2468");
        pinInput.registerButton.performClick();
        // A four-digit PIN that matches its confirmation is still refused, because six digits are
        // the minimum.
        assertEquals("Minimum pin is 6 digits", pinInput.pinInput.getError().toString());
        pinInput.pinInput.setText("246810");
        pinInput.confirmPinInput.setText("246810");
        pinInput.registerButton.performClick();
        advance(100);
        // The confirmation sheet is the only fragment in the manager, hence index 0.
        RegistrationConfirmationBottomSheet sheet = (RegistrationConfirmationBottomSheet)
                pinInput.getSupportFragmentManager().getFragments().get(0);
        Dialog sheetDialog = sheet.getDialog();
        ((CompoundButton) sheetDialog.findViewById(R.id.checkTerms)).setChecked(true);
        // The sheet has its own terms box, which must be ticked before submitting. Success is
        // first seen as a non-empty saved token.
        sheetDialog.findViewById(R.id.btnSubmit).performClick();
        until(() -> !prefs().getString("auth_token", "").isEmpty());
        advance(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.continueBtn).performClick();
        next(pinInput, MainActivity.class);

        // The stored account holds the chosen PIN, and the token maps to its phone.
        JSONObject user = rule.server.find("8801922000000");
        assertEquals("246810", user.getString("pin"));
        assertEquals("8801922000000", rule.server.tokens.get(prefs().getString("auth_token", "")));
    }

    @Test
    public void introShowsThePdfAndTheVideoThenMain() throws Exception {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // The intro waits for the PDF to render; the stub's document has a single page.
        until(() -> show.pdfView.getPageCount() > 0);
        assertEquals(1, show.pdfView.getPageCount());
        advance(1100);
        // After advance(1100) the video dialog is open. Its WebView loads the server base joined
        // with the intro video path taken from the stub data.
        assertTrue(show.videoPlayer.dialog.isShowing());
        WebView web = show.videoPlayer.webView;
        assertEquals(rule.server.base() + rule.server.data.getJSONObject("intro").getString("video"), shadowOf(web).getLastLoadedUrl());
        show.videoPlayer.dialog.findViewById(R.id.btn_close_web).performClick();
        assertFalse(show.videoPlayer.dialog.isShowing());
        // With the video dialog closed, Next goes on to MainActivity.
        show.nextButton.performClick();
        next(show, MainActivity.class);
    }
}
