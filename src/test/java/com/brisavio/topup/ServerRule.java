package com.brisavio.topup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisavio.topup.utils.Base;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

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

    /** Idles the main looper until the condition holds (replies arrive on it), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 10_000);
    }

    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
