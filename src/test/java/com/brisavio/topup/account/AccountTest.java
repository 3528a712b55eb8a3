/*
 * End-to-end Robolectric tests of the account screens against the per-test server. Each test logs
 * a seeded user in through ServerRule, builds a screen, and drives it with typed text and clicks.
 * It then checks both the screen and the server's records. The user object returned at login is
 * edited to set up state and read back to see what a request changed. Helpers cover the
 * photo-picker round trip, forcing RecyclerView layout to reach a row, and waiting for a toast.
 */
package com.brisavio.topup.account;

import static com.brisavio.topup.ServerRule.advance;
import static com.brisavio.topup.ServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.auth.LoginActivity;
import com.brisavio.topup.screens.DocumentActivity;
import com.brisavio.topup.screens.History;
import com.brisavio.topup.screens.InstallmentsActivity;
import com.brisavio.topup.screens.LoanActivity;
import com.brisavio.topup.screens.LoanRecordsActivity;
import com.brisavio.topup.screens.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** P1-P7: profile, PIN, password, fingerprint and log-out, documents, loans, history; and their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEGs for the photo and document uploads
public class AccountTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The server's record for the logged-in user, which its replies reflect.
     */
    private JSONObject user;

    private void login() throws Exception {
        // Every test uses this seeded account; its name, email, password and PIN are the values
        // the assertions below expect.
        user = rule.login("01711000000");
    }

    private Profile profile(String mode) throws Exception {
        login();
        Profile screen = Robolectric.buildActivity(Profile.class, new Intent(context, Profile.class).putExtra("profile", mode)).setup().get();
        // The loaded name shows the profile reply was applied; advance(200) then lets the delayed
        // closing of the loading dialog run.
        until(() -> "Demo User".equals(screen.nameField.getText().toString()));
        advance(200);
        return screen;
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private static void type(EditText field, String text) {
        field.setText(text);
    }

    private static void toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text still showing
        // last would already pass.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A real JPEG file, as a camera or the gallery gives. */
    private File jpeg(File file) throws Exception {
        // 64 by 48 pixels at quality 90 gives a decodable JPEG of nonzero size, which the uploads
        // and byte-count checks need.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks item of the open source dialog and answers the screen it starts with the file. */
    private void choose(Activity activity, int item, File file) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Clicking item 0 (camera) or 1 (gallery) starts a screen for a result; reading it here
        // lets the reply go to that request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A gallery pick returns the file URI as result data; a camera capture returns null data,
        // and the screen relies on its own imagePath and pendingUri.
        Intent data = file == null ? null : new Intent().setData(Uri.fromFile(file));
        // For the camera, the JPEG is written to the screen's imagePath, so the click must already
        // have set that path.
        if (file == null) file = jpeg(new File(((DocumentActivity) activity).imagePath)); // the camera wrote it
        // The lambda needs a final copy. The supplier is registered on the URI the screen will
        // open: pendingUri for the camera, the data URI for the gallery.
        File written = file;
        // The same bytes through a stream that is no FileInputStream (whose fd this JVM keeps closed to Robolectric)
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(data == null
                ? ((DocumentActivity) activity).pendingUri : data.getData(), () -> {
            try {
                return new java.io.ByteArrayInputStream(java.nio.file.Files.readAllBytes(written.toPath()));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        // Delivering RESULT_OK for the very intent the screen started runs its result handling;
        // advance(100) lets any posted follow-up run.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        advance(100);
    }

    private static View row(RecyclerView list, int position) {
        // The list is not laid out on its own here. The measure and a 1000 by 4000 layout create
        // holders for visible rows; a row beyond that height would have no holder and fail.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void profileIsSavedWithAPickedPhoto() throws Exception {
        Profile screen = profile("profile");
        assertEquals("demo@example.com", screen.emailField.getText().toString());
        screen.profileImage.performClick();
        choose(screen, 1, jpeg(new File(context.getCacheDir(), "me.jpg")));
        // encodedImage being set shows the picked photo was read before the update is sent.
        until(() -> screen.encodedImage != null);
        type(screen.nameField, "Rahim Uddin");
        type(screen.phoneField, "01799000000");
        screen.updateButton.performClick();
        toast("Profile updated successfully.");
        // The phone change moves the record: the new number finds the renamed user with a photo,
        // and the old number finds nothing.
        assertEquals("Rahim Uddin", rule.server.find("01799000000").getString("name"));
        assertTrue(rule.server.find("01799000000").has("photo"));
        assertNull(rule.server.find("01711000000"));
        until(() -> !screen.loading.isShowing()); // reloaded with the same session
        assertEquals("01799000000", screen.phoneField.getText().toString());
    }

    @Test
    public void pinIsChanged() throws Exception {
        Profile screen = profile("pin");
        user.put("pin", ""); // as a sign-up leaves it: the password stands for the PIN until one is set
        type(screen.oldPinField, "secret12");
        type(screen.newPinField, "654321");
        type(screen.confirmPinField, "654321");
        screen.updatePinButton.performClick();
        toast("Your PIN has been changed.");
        assertEquals("654321", user.getString("pin"));
        assertEquals("", screen.oldPinField.getText().toString());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        Profile screen = profile("password");
        type(screen.oldPasswordField, "secret12");
        type(screen.newPasswordField, "newpass1");
        type(screen.confirmPasswordField, "newpass1");
        screen.updatePasswordButton.performClick();
        toast("Your password has been changed.");
        // Reading user shows the server stored the new password on the same record.
        assertEquals("newpass1", user.getString("password"));
    }

    @Test
    public void profileRulesAreCheckedByTheAppAndTheServer() throws Exception {
        Profile screen = profile("profile");
        type(screen.oldPinField, "123456");
        // Five digits fail the app's own six-digit check, so the error appears synchronously and
        // no request goes out.
        type(screen.newPinField, "12345");
        type(screen.confirmPinField, "12345");
        screen.updatePinButton.performClick();
        assertEquals("New 6 digit pin", screen.newPinField.getError().toString());
        assertFalse(screen.loading.isShowing()); // nothing was sent

        // Six digits pass locally, but the old PIN is wrong. The refusal comes from the server as
        // the old field's error, and the stored PIN stays 123456.
        type(screen.oldPinField, "000000");
        type(screen.newPinField, "654321");
        type(screen.confirmPinField, "654321");
        screen.updatePinButton.performClick();
        until(() -> screen.oldPinField.getError() != null);
        assertEquals("The current PIN is incorrect.", screen.oldPinField.getError().toString());
        assertEquals("123456", user.getString("pin"));

        type(screen.oldPasswordField, "secret12");
        // abc12 has five characters, one short of the six the app requires.
        type(screen.newPasswordField, "abc12");
        type(screen.confirmPasswordField, "abc12");
        screen.updatePasswordButton.performClick();
        assertEquals(screen.getString(R.string.minimum_6_digits_password), screen.newPasswordField.getError().toString());
        type(screen.oldPasswordField, "wrong12");
        type(screen.newPasswordField, "newpass1");
        type(screen.confirmPasswordField, "newpass1");
        screen.updatePasswordButton.performClick();
        until(() -> screen.oldPasswordField.getError() != null);
        assertEquals("The current password is incorrect.", screen.oldPasswordField.getError().toString());
        assertEquals("secret12", user.getString("password"));

        // A second account already holding the target phone makes the server refuse the update
        // with a field error.
        rule.server.addUser(new JSONObject().put("name", "Other").put("phone", "01700000001").put("password", "x").put("pin", "1"));
        type(screen.phoneField, "01700000001");
        screen.updateButton.performClick();
        until(() -> screen.phoneField.getError() != null);
        assertEquals("The phone has already been taken.", screen.phoneField.getError().toString());
        // After a field error the loading dialog must also close once the clock moves on.
        advance(200);
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void profileWithoutPhotoOrPhoneIsShownAndARefusedLogOutLetsTheSpinnerGo() throws Exception {
        // The profile reply has no phone or photo, so this checks that the screen copes with
        // missing keys and leaves the phone field empty.
        rule.server.route("/api/loadProfile", call -> StubServer.ok(new JSONObject().put("name", "Demo User").put("email", "demo@example.com")));
        Profile screen = profile("profile");
        assertFalse(screen.loading.isShowing());
        assertEquals("", screen.phoneField.getText().toString());

        // A refused logout must show the failure toast, close the spinner and keep the stored
        // token.
        rule.server.route("/api/safeLogout", call -> StubServer.fail("message", "Try again later."));
        screen.findViewById(R.id.logoutBtn).performClick();
        toast(screen.getString(R.string.logout_failed));
        assertFalse(screen.loading.isShowing());
        assertTrue(prefs().contains("auth_token"));
    }

    @Test
    public void fingerprintSettingIsReadAtLogInAfterLoggingOut() throws Exception {
        // BiometricManager is faked as able to use a strong biometric, so the fingerprint switch
        // can be turned on.
        org.robolectric.shadows.ShadowBiometricManager biometrics = org.robolectric.shadow.api.Shadow.extract(context.getSystemService(android.hardware.biometrics.BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Profile screen = profile("profile");
        screen.fingerprintSwitch.setChecked(true);
        // Each toggle is saved at once. The second check uses true as its default, so a missing
        // key would fail it.
        assertTrue(prefs().getBoolean("fingerprint_enabled", false));
        screen.fingerprintSwitch.setChecked(false);
        assertFalse(prefs().getBoolean("fingerprint_enabled", true));

        screen.findViewById(R.id.logoutBtn).performClick();
        // The logout reply and the delayed session end run as the clock advances; the empty token
        // set shows the server ended the session too.
        advance(1000);
        until(() -> !prefs().contains("auth_token"));
        advance(600);
        assertTrue(rule.server.tokens.isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A login screen built from the started intent must read the saved off state, so a
        // fingerprint tap only shows the hint.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.fingerprintIcon.performClick();
        assertEquals("Please enable fingerprint authentication in Profile settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nidIsUploadedFromCameraAndGallery() throws Exception {
        login();
        DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        // The upload form becomes visible once the document-status reply has been handled.
        until(() -> screen.uploadScrollView.getVisibility() == View.VISIBLE);
        screen.documentTypeChips.check(R.id.nidBtn);
        // The text in phoneInput is what the server stores as doc_number.
        type(screen.phoneInput, "1990123456789");
        screen.frontPlaceholder.performClick();
        choose(screen, 0, null); // "Take photo"
        screen.backPlaceholder.performClick();
        choose(screen, 1, jpeg(new File(context.getCacheDir(), "back.jpg")));
        // With both sides chosen and a number typed, proceed is enabled.
        assertTrue(screen.proceedButton.isEnabled());
        screen.proceedButton.performClick();
        until(() -> screen.identityStatusLayout.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.waiting), screen.nidActionButton.getText().toString());
        JSONObject doc = user.getJSONObject("document");
        assertEquals("pending", doc.getString("status"));
        assertEquals("Nid Card Document", doc.getString("doc_type"));
        assertEquals("1990123456789", doc.getString("doc_number"));
        // Positive byte counts show both images reached the server, not just the form fields.
        assertTrue(doc.getInt("front_bytes") > 0 && doc.getInt("back_bytes") > 0);
    }

    @Test
    public void rejectedDocumentIsResubmitted() throws Exception {
        login();
        // A seeded rejected document makes the screen open on the status view with a resubmit
        // action.
        user.put("document", new JSONObject().put("doc_type", "Nid Card Document").put("doc_number", "1").put("status", "rejected"));
        DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        until(() -> screen.identityStatusLayout.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.resubmit), screen.nidActionButton.getText().toString());
        screen.nidActionButton.performClick();
        assertEquals(View.VISIBLE, screen.uploadScrollView.getVisibility());
        screen.documentTypeChips.check(R.id.passportBtn);
        type(screen.phoneInput, "A01234567");
        screen.frontPlaceholder.performClick();
        // Only a front image is supplied; for a passport the submission still goes through to
        // pending.
        choose(screen, 1, jpeg(new File(context.getCacheDir(), "passport.jpg")));
        screen.proceedButton.performClick();
        until(() -> "pending".equals(user.optJSONObject("document").optString("status")));
        assertEquals("Passport Document", user.getJSONObject("document").getString("doc_type"));
    }

    @Test
    public void loanIsAppliedForThenListedWithItsInstallments() throws Exception {
        login();
        LoanActivity apply = Robolectric.buildActivity(LoanActivity.class).setup().get();
        TextView interest = apply.findViewById(R.id.maxInterestTv);
        until(() -> "12 %".equals(interest.getText().toString()));
        // The assertions below show this preset pair means 10000 over 12 months.
        apply.findViewById(R.id.amount2Lay).performClick();
        apply.findViewById(R.id.month2Lay).performClick();
        apply.findViewById(R.id.submitBtn).performClick();
        toast("Your loan application has been submitted.");
        Intent records = shadowOf(apply).getNextStartedActivity();
        assertEquals(LoanRecordsActivity.class.getName(), records.getComponent().getClassName());

        JSONObject loan = user.getJSONArray("loans").getJSONObject(0);
        assertEquals(10000, loan.getInt("amount"));
        loan.put("status", "accepted"); // an admin accepts it
        loan.getJSONArray("installments").getJSONObject(0).put("status", "paid");
        LoanRecordsActivity list = Robolectric.buildActivity(LoanRecordsActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.loanRecords);
        until(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        // 1/12 is paid installments over the total, after the first was marked paid.
        assertEquals("1/12", ((TextView) row.findViewById(R.id.totalInstallments)).getText().toString());
        // 11200 is 10000 plus 12 % interest, that is 10000 × 1.12.
        assertEquals("11200", ((TextView) row.findViewById(R.id.totalAmountTv)).getText().toString());
        row.findViewById(R.id.installmentBtn).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(InstallmentsActivity.class.getName(), open.getComponent().getClassName());

        InstallmentsActivity installments = Robolectric.buildActivity(InstallmentsActivity.class, open).setup().get();
        RecyclerView bills = installments.findViewById(R.id.recyclerView);
        until(() -> bills.getAdapter().getItemCount() == 12);
        assertEquals(installments.getString(R.string.paid), ((TextView) row(bills, 0).findViewById(R.id.payBTn)).getText().toString());
        // The second, unpaid installment shows 934, which is 11200 / 12 = 933.33 rounded up.
        assertEquals(installments.getString(R.string.amount) + "934", ((TextView) row(bills, 1).findViewById(R.id.dueTv)).getText().toString());
    }

    @Test
    public void loanListedAgainAfterItIsRejectedHidesTheInstallmentButton() throws Exception {
        login();
        // A hand-made accepted loan with no installments is enough to show a row with the
        // installment button.
        user.put("loans", new JSONArray().put(new JSONObject().put("id", 1).put("months", 6).put("per_installment", 934)
                .put("total", 5600).put("status", "accepted").put("installments", new JSONArray())));
        ActivityController<LoanRecordsActivity> screen = Robolectric.buildActivity(LoanRecordsActivity.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.loanRecords);
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.installmentBtn).getVisibility());

        user.getJSONArray("loans").getJSONObject(0).put("status", "rejected"); // an admin turns it down
        screen.pause().resume(); // the list is fetched again and its row rebound
        until(() -> context.getString(R.string.rejected).equals(((TextView) row(rows, 0).findViewById(R.id.statusTv)).getText().toString()));
        // A rebound row must not keep the button visibility from its accepted state.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.installmentBtn).getVisibility());
    }

    @Test
    public void emptyLoanListIsReported() throws Exception {
        login();
        Robolectric.buildActivity(LoanRecordsActivity.class).setup();
        // The installments screen, built with no loan in its intent, gives a second identical
        // toast, so the toast count tells it apart from the first.
        toast("Data not found");
        Robolectric.buildActivity(InstallmentsActivity.class).setup();
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrMalformedListLetsTheSpinnerGo() throws Exception {
        login();
        // Each screen must close its loading dialog even when a row cannot be parsed.
        JSONArray bad = new JSONArray().put(new JSONObject().put("id", 1).put("amount", 50)); // lacks the other fields
        rule.server.route("/api/histories", call -> StubServer.ok(bad));
        History history = Robolectric.buildActivity(History.class).setup().get();
        until(() -> !history.loading.isShowing());
        // A malformed 200 reply and a 500 error are tried in turn on both list endpoints; each
        // screen's latest dialog must end up hidden.
        for (StubServer.Route reply : new StubServer.Route[] {call -> StubServer.ok(bad), call -> {
            throw new StubServer.Reply(500, new JSONObject());
        }}) {
            rule.server.route("/api/getAllRecords", reply);
            rule.server.route("/api/totalInstallments", reply);
            Robolectric.buildActivity(LoanRecordsActivity.class).setup();
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            Robolectric.buildActivity(InstallmentsActivity.class).setup();
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void historyShowsDetailsAndDownloadsThePdfReceipt() throws Exception {
        login();
        // Two records are seeded; the bill's extra data has one key, so its details show a single
        // bullet line.
        rule.server.record(user, "Mobile Recharge", 50, "success", new JSONObject().put("number", "01811000000"));
        JSONObject bill = rule.server.record(user, "Pay Bill", 1200, "pending", new JSONObject().put("account_number", "DESCO-77"));
        History screen = Robolectric.buildActivity(History.class).setup().get();
        until(() -> screen.items.size() == 2);
        // Row 0 shows the bill, the record added second.
        row(screen.recyclerView, 0).performClick();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("● account_number: DESCO-77", ((TextView) details.findViewById(R.id.dialogDetails)).getText().toString());
        details.findViewById(R.id.downloadBtn).performClick();

        // The shadow keeps the enqueued request; its file name joins the service, the record id
        // and a suffix.
        DownloadManager.Request request = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest sent = shadowOf(request);
        assertTrue(sent.getDestination().getPath().contains("/Download/Pay Bill_" + bill.getInt("id") + "_"));
        // The file is fetched by hand with the request's first header, its Authorization value, to
        // check the server returns a real PDF.
        HttpURLConnection http = (HttpURLConnection) new URL(sent.getUri().toString()).openConnection();
        http.setRequestProperty("Authorization", sent.getRequestHeaders().get(0).second);
        String pdf;
        try (InputStream in = http.getInputStream()) {
            // ISO-8859-1 maps each byte to one char, so binary PDF bytes survive as a string.
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("(Transaction: " + bill.getInt("id") + ")") && pdf.contains("(account_number: DESCO-77)"));
    }
}
