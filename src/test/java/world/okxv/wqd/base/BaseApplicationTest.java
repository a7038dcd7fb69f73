/*
 * Checks that BaseApplication.getAppContext returns the application Robolectric created, and that
 * initIm builds the static IM client on a fresh start.
 */
package world.okxv.wqd.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsAndBuildsImClientBeforePlatformInfoIsStored() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        // No platform info is stored yet: initIm must build the client instead of calling itself.
        BaseApplication.initIm();
        // imClient is a static and is not released here, so it stays set after this test.
        assertNotNull(BaseApplication.imClient);
    }
}
