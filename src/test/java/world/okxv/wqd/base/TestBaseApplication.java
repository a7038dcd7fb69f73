/*
 * Resets two library statics by reflection before the normal BaseApplication startup, so every
 * test in a shared sandbox starts with them in the same state.
 */
package world.okxv.wqd.base;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application in tests (robolectric.properties): ARouter keeps its init flag in a static that outlives
 * one test's Application in a shared sandbox, so each test's Application lets Router.init set ARouter up again.
 * ButterKnife's click debounce is a static too: a click whose re-enabling post was dropped with the last test's
 * main looper would leave every later click ignored.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Both flags are reset before super.onCreate. That runs Router.init, which must see
        // ARouter as not yet set up.
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the run at once, instead of leaving the
            // statics as the last test left them.
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
