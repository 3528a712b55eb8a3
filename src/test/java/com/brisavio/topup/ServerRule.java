/*
 * JUnit rule that gives each test its own StubServer on a free port and sends the app's requests
 * to it through the Base.SERVER property. Its helpers drive Robolectric's main looper, where
 * Volley replies and posted runnables arrive. idleUntil runs only work that is due now. advance
 * and until also move the clock, so delayed posts fire.
 */
package com.brisavio.topup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brisavio.topup.utils.Base;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs the stand-in server on 127.0.0.1 for one test and points utils.Base's setting at it. */
public final class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = new StubServer(0).start();
        System.setProperty(Base.SERVER, server.base());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs the account of this phone in as the app does: its token and id in the app's preferences. */
    public JSONObject login(String phone) throws Exception {
        JSONObject user = server.find(phone);
        Context context = RuntimeEnvironment.getApplication();
        // The file is named after the app_name string, the same file AccountTest reads through
        // prefs(). commit() writes synchronously, so a screen built next sees the token and id at
        // once.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("auth_token", server.login(user)).putInt("user_id", user.getInt("id")).commit();
        return user;
    }

    /** Idles the main looper until the condition holds (replies arrive on it), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 10_000);
    }

    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // The real sleep gives the server thread time to answer; each idle runs only tasks already
        // due, so delayed posts stay pending.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle handles anything that arrived at the deadline; with a condition that never
        // holds, the call simply waits the full time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moving on. */
    public static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like idleUntil, but the clock runs too (50 ms a step), so the screens' delayed steps happen; the condition must come to hold. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 steps of 50 ms, which is 25 s of looper time and about 5 s of real sleep,
        // before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            advance(50);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
