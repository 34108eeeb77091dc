/*
 * Shared setup for the Robolectric tests. It keeps one backend server on port 18080 for the whole
 * JVM, fills the launcher's settings map once, and offers a polling wait that drives the main
 * looper so asynchronous callbacks can land.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.BackendServer;

/** Starts the backend stand-in once and reads the settings as the launcher does. */
public class StandIns {
    private static BackendServer backend;

    /**
     * Creates the server only on the first call, but calls load on every call, so each test's
     * setUp runs it again. Creating SplashActivity, without going further, fills
     * SplashActivity.propertiesmap only while the map is empty.
     */
    public static BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(18080);
        }
        if (SplashActivity.propertiesmap.isEmpty()) {
            Robolectric.buildActivity(SplashActivity.class).create();
        }
        backend.load();
        return backend;
    }

    /** Runs the main looper until condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, checks the condition, then sleeps 20 ms. After 15 s a last
        // check fails the test through assertTrue instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
