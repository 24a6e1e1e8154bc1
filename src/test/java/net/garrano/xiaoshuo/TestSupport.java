/*
 * One book server is kept per JVM in a static field. Each startServer call points AppConfig's two
 * source URLs at it. idle drains the main looper, and waitFor alternates idling with short sleeps
 * until a condition holds.
 */
package net.garrano.xiaoshuo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import net.garrano.xiaoshuo.ui.AppConfig;
import stubserver.BookServer;

/** Starts the stand-in book server once per run and waits on the main looper. */
public final class TestSupport {
    private static BookServer server;

    public static synchronized void startServer() {
        // Started only on the first call; later calls reuse it and reset only the URLs.
        if (server == null) {
            server = BookServer.start(0);
        }
        String base = "http://localhost:" + server.port();
        // Source one and source two are told apart on the same server by the path prefix alone.
        AppConfig.Companion.setSourceOneUrl(base + "/one");
        AppConfig.Companion.setSourceTwoUrl(base + "/two");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline of 10 s, measured from the call.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets main-thread work such as LiveData updates and main-scheduler
            // callbacks land before each check. The 20 ms sleep then gives background threads
            // time.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
