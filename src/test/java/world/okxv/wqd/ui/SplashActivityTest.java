/*
 * Drives the splash screen against a local Backend started for each test, and checks where the
 * screen goes in several cases: a fresh install, a saved account, pending personality labels, a
 * rejected login, and the register panel passed in through the launch parcelable. Every test opens
 * the screen through open, which records the controller. tearDown uses those controllers to
 * destroy the screens, then stops the backend and clears the app id property that setUp set.
 */
package world.okxv.wqd.ui;

import android.content.Intent;
import android.view.View;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.example.app.parcelable.ListParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.register.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;
    /** The splash screens a test opens; each is destroyed after it, so none takes a later test's events. */
    private final List<ActivityController<SplashActivity>> splashes = new ArrayList<>();

    /**
     * setup runs create, start and resume. The controller is kept for tearDown, and a null intent
     * gives a plain launch.
     */
    private SplashActivity open(Intent intent) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        splashes.add(splash);
        return splash.get();
    }

    @Before
    public void setUp() throws Exception {
        // The property is set before the backend starts and cleared in tearDown. wxApi is reset
        // because, as a static, it would otherwise carry over from an earlier test and let the
        // wait for the WeChat api pass at once.
        System.setProperty("backend.wxappid", "wx5f0e7a9c31d2b468");
        backend = Backend.start(0);
        BaseApplication.wxApi = null;
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the backend stops, so none is left running against a
        // stopped server.
        splashes.forEach(ActivityController::destroy);
        backend.stop();
        System.clearProperty("backend.wxappid");
    }

    @Test
    public void freshInstallStoresPlatformInfoAndOpensQuickRegistration() {
        open(null);

        // With no saved account, the splash starts quick registration and stores the platform info
        // it built, in which platform is "2".
        assertTrue(nextStartedActivity().endsWith("NewRegistActivity"));
        assertTrue(PlatformPreference.getPlatformJsonString().contains("\"platform\":\"2\""));
        waitFor("the WeChat api", () -> BaseApplication.wxApi != null);
    }

    @Test
    public void savedAccountLogsInAndOpensHome() {
        // Accounts.signUp leaves a saved account, so the splash logs in with it instead of
        // starting registration.
        Accounts.signUp(0);
        open(null);

        assertTrue(nextStartedActivity().endsWith("MainNewActivity"));
    }

    @Test
    public void savedAccountWithLabelsPendingOpensTheLabels() {
        Accounts.signUp(1);
        // With the labels flag set, the login leads to the labels screen rather than to home.
        UserPreference.setIntoMyPersonalityLabels(true);
        open(null);

        assertTrue(nextStartedActivity().endsWith("MyPersonalityLabelsActivity"));
    }

    @Test
    public void wrongSavedPasswordShowsTheRegisterPanel() {
        Accounts.signUp(0);
        // The saved password no longer matches, so the login fails and the splash stays open with
        // the register panel instead of finishing.
        UserPreference.setPassword("wrong1");
        SplashActivity splash = open(null);

        View panel = splash.findViewById(R.id.rl_register);
        waitFor("the register panel", () -> panel.getVisibility() == View.VISIBLE);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void savedAccountLoginWithoutUserDetailShowsTheRegisterPanel() {
        Accounts.signUp(0);
        // The login route answers with a failure flag and no user detail, and the splash handles
        // this the same way as a wrong password.
        backend.route("user/login", r -> "{\"isSucceed\":\"0\"}");
        SplashActivity splash = open(null);

        View panel = splash.findViewById(R.id.rl_register);
        waitFor("the register panel", () -> panel.getVisibility() == View.VISIBLE);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void registerPanelOpensPhoneLogin() {
        // A ListParcelable under KEY_PARCELABLE opens the splash with the register panel already
        // visible once setup returns, so no wait is needed before the assert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ListParcelable(1));
        SplashActivity splash = open(intent);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_register).getVisibility());
        // The phone option on the panel starts the phone login screen.
        Accounts.click(splash, R.id.splash_phone);
        assertTrue(nextStartedActivity().endsWith("ThirdPageActivity"));
    }
}
