/*
 * Checks what the app does once WeChat hands back a sign-in code. setUp gives both the backend and
 * the response intents the same app id, then runs the splash screen once so that
 * BaseApplication.wxApi is registered. Each test opens the splash register panel, grants a code on
 * the backend, and feeds WXEntryActivity the response intent. It then checks either the
 * profile-completion path and the stored user fields, or the failure toast together with the
 * waiting dialog being dismissed.
 */
package world.okxv.wqd.wxapi;

import android.content.Intent;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import world.example.app.host.WeChatApp;
import world.example.app.parcelable.ListParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The same value goes into a system property read by the backend and into every response
     * intent, so the two agree.
     */
    private static final String APP_ID = "wx5f0e7a9c31d2b468";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Set before the backend starts, so the backend sees it.
        System.setProperty("backend.wxappid", APP_ID);
        backend = Backend.start(0);
        // Any request for this path is answered with a small body, giving the download of the
        // granted head image something to save.
        backend.route("wx/head.jpg", r -> "jpeg");
        // Cleared so that the wait below only ends once this test's splash screen has registered
        // again.
        BaseApplication.wxApi = null;
        // a first start registers the app with WeChat, then the register panel waits
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        waitFor("the WeChat api", () -> BaseApplication.wxApi != null);
        // Takes away the activity that splash started, so each test's nextStartedActivity sees
        // only its own starts.
        nextStartedActivity();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Removed so a test class run after this one does not see the app id.
        System.clearProperty("backend.wxappid");
    }

    /** The intent WeChat sends back to the app after the user agreed to sign in. */
    private Intent signInResponse(String code) {
        return WeChatApp.signInResponse(RuntimeEnvironment.getApplication(), APP_ID, code);
    }

    @Test
    public void unknownWeChatUserGoesOnToCompleteTheProfile() {
        // A code tied to an unknown id, a nickname, the value "2" and a head image hosted on this
        // backend.
        backend.grantWechatCode("code-1", "oWx-new", "小雨", "2", backend.url() + "/wx/head.jpg");
        Intent panel = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ListParcelable(99));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, panel).setup();

        Robolectric.buildActivity(WXEntryActivity.class, signInResponse("code-1")).setup();

        // An unknown user goes on to CompleteInfoActivity with the granted id stored, isMale false
        // for "2", login style "0", and the head image saved to a local file.
        assertTrue(nextStartedActivity().endsWith("CompleteInfoActivity"));
        assertEquals("oWx-new", UserPreference.getWeixinId());
        assertFalse(UserPreference.isMale());
        assertEquals("0", UserPreference.getLoginStyle());
        assertTrue(new java.io.File(UserPreference.getSmallImage()).exists());
        splash.destroy();
    }

    /** Signs in from the register panel with a granted code whose head image lies at this path. */
    private void signInFromThePanel(String headPath) {
        // Granted exactly as in the success case except for the head path, so each failure comes
        // down to one cause.
        backend.grantWechatCode("code-2", "oWx-2", "小雨", "2", backend.url() + headPath);
        Intent panel = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ListParcelable(99));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, panel).setup();
        Robolectric.buildActivity(WXEntryActivity.class, signInResponse("code-2")).setup();
        // Both conditions are needed: the toast alone would pass even while the waiting dialog is
        // still open.
        waitFor("the failure", () -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        splash.destroy();
    }

    @Test
    public void failedHeadImageDownloadEndsTheWait() {
        // The backend has no route for this path, so the head download fails and must still end
        // the wait.
        signInFromThePanel("/wx/missing.jpg");
    }

    @Test
    public void loginReplyWithoutUserDetailShowsTheFailure() {
        // The reply carries only a failed isSucceed with no user detail, while the head image
        // downloads normally.
        backend.route("user/loginByWeixin", r -> "{\"isSucceed\":\"0\"}");
        signInFromThePanel("/wx/head.jpg");
    }
}
