package world.example.app;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Shared by the screen tests: waits for what the backend replacement answers on other threads, and reads
 * the screen the app opened next.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** Waits for the next activity the app started and returns its class name. */
    public static String nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent() == null ? next[0].toString() : next[0].getComponent().getClassName();
    }
}
