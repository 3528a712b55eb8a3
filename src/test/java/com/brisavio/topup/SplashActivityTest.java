/*
 * Robolectric tests of the splash screen. One lets the real startup request reach the test server
 * and checks the refusal dialog. The other runs the post-check step directly to see which screen
 * opens with and without a stored token.
 */
package com.brisavio.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import app.ids.ConfigResponseHandler;
import app.ids.StartupPermissionListener;

import com.brisavio.topup.auth.CurrencyWithLoginRegActivity;
import com.brisavio.topup.auth.DelayedAction;
import com.brisavio.topup.auth.PInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void configurationIsRefusedAndNoScreenFollows() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition never holds, so this runs the main looper for the full 3 s, time for the
        // configuration reply to arrive and be handled.
        ServerRule.idleUntil(() -> false, 3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(splash.dialog.isShowing());
        assertEquals("Configuration Problem", ((TextView) splash.dialog.findViewById(R.id.msgTv)).getText().toString());
    }

    @Test
    public void afterTheCheckTheLandingOrThePinScreenFollows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartupPermissionListener listener = new StartupPermissionListener(new ConfigResponseHandler(splash));
        // The listener chain is built by hand and run() is called on the test thread, so the
        // activity it starts can be read right after.
        new DelayedAction(20, listener).run();
        assertEquals(CurrencyWithLoginRegActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With an auth_token stored, the same step opens the PIN screen instead of the landing
        // screen.
        splash.getSharedPreferences(splash.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("auth_token", "t").commit();
        new DelayedAction(20, listener).run();
        assertEquals(PInActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
