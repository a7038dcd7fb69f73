/*
 * Checks that a signed-out user logs in again from the login screen with the account saved on the
 * device. Accounts.signUp creates and stores that account. The screen is then opened with a
 * ListParcelable extra. A tap on login_weixin should open the main screen, show the success toast,
 * and finish the login screen.
 */
package world.okxv.wqd.ui.login;

import android.content.Intent;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import world.example.app.R;
import world.example.app.parcelable.ListParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.ui.register.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedOutElsewhereLogsInAgainWithTheSavedAccount() {
        Accounts.signUp(0);
        // The activity reads its launch data from the extra key LaunchHelper defines.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ListParcelable(1));
        LoginNewActivity activity = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();

        Accounts.click(activity, R.id.login_weixin);
        // The next started activity is matched by the end of its class name.
        assertTrue(nextStartedActivity().endsWith("MainNewActivity"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen finishes itself after the handoff, so a back press cannot return to it.
        assertTrue(activity.isFinishing());
    }
}
