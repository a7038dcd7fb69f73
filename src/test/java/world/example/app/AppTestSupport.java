/*
 * Turns the app's callback-based server calls and screen starts into blocking steps for tests.
 * waitFor is the single polling loop, and call and nextStartedActivity both wait through it. Every
 * wait therefore shares its ten-second limit and runs main-looper tasks while waiting.
 */
package world.example.app;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import world.okxv.wqd.data.net.DataCallback;

import static org.junit.Assert.assertNull;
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
        // The deadline is fixed on entry, and each failed check asserts it has not passed, so a
        // condition that is never met fails with its name.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Runs posted main-thread work such as callbacks, then yields so other threads can
            // advance.
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** Runs a server call of UserApi, waits for its reply and returns its model; fails on a refusal. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<DataCallback<T>> call) {
        // Slot 0 holds a model and slot 1 a string reply; the assertNull below treats any string
        // reply as a refusal and reports its text.
        Object[] reply = new Object[2];
        boolean[] done = new boolean[1];
        call.accept(new DataCallback<T>() {
            @Override
            public void onResult(T t, boolean cache) {
                reply[0] = t;
                done[0] = true;
            }

            @Override
            public void onStringResult(String string, boolean cache) {
                reply[1] = string;
                done[0] = true;
            }
        });
        waitFor("a server reply", () -> done[0]);
        assertNull("refused: " + reply[1], reply[1]);
        return (T) reply[0];
    }

    /** Waits for the next activity the app started and returns its class name. */
    public static String nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Falls back to the whole intent's text when no component is set, as with an implicit
        // intent.
        return next[0].getComponent() == null ? next[0].toString() : next[0].getComponent().getClassName();
    }
}
