package world.okxv.wqd.base;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/**
 * The app's Application in tests (robolectric.properties): ARouter keeps its init flag in a static that outlives
 * one test's Application in a shared sandbox, so each test's Application lets Router.init set ARouter up again.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
