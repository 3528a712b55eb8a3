/*
 * Checks the helpline, company, complaint and notification screens against the stub server. Each
 * test logs in, builds a screen and waits until the server's data is bound. It then taps cards or
 * rows and inspects the intent that Robolectric records instead of launching it. opened and row
 * are the shared steps: opened clicks a view and reports the started intent's action and data, and
 * row forces layout so that a row's view exists. Edits to rule.server.data or rule.server.tokens
 * before a screen is built steer the empty-list and expired-session paths.
 */
package com.brisavio.topup.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavio.topup.R;
import com.brisavio.topup.ServerRule;
import com.brisavio.topup.screens.CompanyActivity;
import com.brisavio.topup.screens.Complain;
import com.brisavio.topup.screens.FullScreenNotificationActivity;
import com.brisavio.topup.screens.HelpLineActivity;
import com.brisavio.topup.screens.NotificationActivity;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C2-C5: helpline, company, complain and notifications; and the paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * A fresh rule per test, so edits to the server's data or tokens never leak into another test.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The returned user record is dropped, because these screens only need the session that the
     * login creates.
     */
    private void login() throws Exception {
        rule.login("01711000000");
    }

    /**
     * Clicks the card and returns the started intent's action and data joined by a space; the
     * click must start an activity, otherwise getNextStartedActivity gives null and getAction
     * throws.
     */
    private static String opened(android.app.Activity activity, View card) {
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    /**
     * Forces a 1000 by 4000 layout so holders exist for every row up to the last licence; a
     * position outside the laid-out rows would give a null holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void helplineCardsOpenWhatsAppTheDiallerAndTelegram() throws Exception {
        login();
        HelpLineActivity help = Robolectric.buildActivity(HelpLineActivity.class).setup().get();
        // The telegram card gaining a click listener is taken as the sign that the contacts reply
        // has been applied.
        ServerRule.idleUntil(() -> help.telegramCard.hasOnClickListeners());
        ServerRule.advance(500);
        assertFalse(help.loading.isShowing());
        assertEquals(View.GONE, help.waCeoCard.getVisibility()); // no CEO number was sent
        // Each card maps to its own action and URI; the call-centre card uses DIAL, not VIEW.
        assertEquals("android.intent.action.VIEW https://api.whatsapp.com/send?phone=8801711000001", opened(help, help.waMdCard));
        assertEquals("android.intent.action.DIAL tel:16247", opened(help, help.callCenterCard));
        assertEquals("android.intent.action.VIEW https://t.me/topup_official", opened(help, help.telegramCard));
    }

    @Test
    public void companyShowsItsTextAndOpensEachLicence() throws Exception {
        login();
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        // Five licences means the company reply has been parsed into the list.
        ServerRule.idleUntil(() -> company.licenses.size() == 5);
        ServerRule.advance(200);
        assertFalse(company.loading.isShowing());
        assertTrue(company.aboutText.getText().toString().contains("Mobile top-up, bill payment"));

        row(company.licenseList, 0).performClick(); // trade licence: an image, shown in the app
        // Idles the main looper so the dialog fragment's transaction commits before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(company.getSupportFragmentManager().findFragmentByTag("ImageModal"));

        // The RJSC row points to a PDF under the stub server's base URL.
        String pdf = rule.server.base() + "/docs/rjsc_license.pdf"; // RJSC: a PDF, opened outside
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.Main";
        // Registers a viewer for exactly this VIEW intent, so the package manager reports a
        // handler for the PDF link when the screen asks.
        shadowOf(company.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pdf)), viewer);
        assertEquals("android.intent.action.VIEW " + pdf, opened(company, row(company.licenseList, 2)));

        row(company.licenseList, 4).performClick(); // BTRC: none sent, nothing opens
        // Null means the click started nothing at all.
        assertNull(shadowOf(company).getNextStartedActivity());
    }

    @Test
    public void complainCardsOpenTheSupportContacts() throws Exception {
        login();
        Complain complain = Robolectric.buildActivity(Complain.class).setup().get();
        // The WhatsApp card's listener is the signal that the contacts have been bound.
        ServerRule.idleUntil(() -> complain.whatsappCard.hasOnClickListeners());
        ServerRule.advance(200);
        assertFalse(complain.loading.isShowing());
        assertEquals("android.intent.action.VIEW https://api.whatsapp.com/send?phone=8801711223344", opened(complain, complain.whatsappCard));
        assertEquals("android.intent.action.VIEW https://t.me/topup_support", opened(complain, complain.telegramCard));
    }

    @Test
    public void notificationOpensFullScreen() throws Exception {
        login();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Two notifications are served; the first carries an image and the second does not.
        ServerRule.idleUntil(() -> list.notificationList.size() == 2);
        ServerRule.advance(200);
        assertFalse(list.loading.isShowing());
        View first = row(list.notificationsRecycler, 0);
        assertEquals("Eid bonus", ((TextView) first.findViewById(R.id.textTitle)).getText().toString());
        // A notification without an image hides its image view.
        assertEquals(View.GONE, row(list.notificationsRecycler, 1).findViewById(R.id.imageTV).getVisibility());
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The image extra is an absolute URL built from the server's base, not a relative path.
        assertEquals(rule.server.base() + "/img/eid_bonus.png", open.getStringExtra("image"));

        // The full-screen view is built from the recorded intent, so it shows only what the list
        // passed in its extras.
        FullScreenNotificationActivity full = Robolectric.buildActivity(FullScreenNotificationActivity.class, open).setup().get();
        assertEquals("Eid bonus", ((TextView) full.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Add money this week and get 5% extra.", ((TextView) full.findViewById(R.id.descTv)).getText().toString());
        assertEquals(View.VISIBLE, full.findViewById(R.id.imageTv).getVisibility());
    }

    @Test
    public void emptyNotificationListAndAnEndedSession() throws Exception {
        login();
        rule.server.data.put("notifications", new JSONArray());
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // With an empty array, only the spinner's dismissal shows that the request has finished.
        ServerRule.until(() -> !empty.loading.isShowing());
        assertEquals(0, empty.notificationsRecycler.getAdapter().getItemCount());

        rule.server.tokens.clear(); // the session ended on the server
        // A second screen is built after the tokens are cleared, so its request carries a token
        // the server no longer knows.
        NotificationActivity ended = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your session has expired, please log in again.", ShadowToast.getTextOfLatestToast());
        // The expired session shows the responseMsg dialog as well as the toast, while the spinner
        // is closed.
        assertTrue(ended.responseMsg.isShowing());
        assertFalse(ended.loading.isShowing());
    }
}
