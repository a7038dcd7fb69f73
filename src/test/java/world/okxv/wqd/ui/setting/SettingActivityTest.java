/*
 * Exercises the settings screen and the screens it opens against a backend started fresh for each
 * test. Each test builds its activities with Robolectric, clicks views by id, and checks the
 * result in one of three places: the next started screen, the stored user preferences, or the
 * records the backend kept. A confirm helper answers the "alert" dialog that clearing the cache
 * and logging out both ask through. Because saving and network replies arrive asynchronously,
 * results are polled with waitFor instead of being read right after a click.
 */
package world.okxv.wqd.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseWebViewActivity;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.binding.BindingMobileActivity;
import world.okxv.wqd.ui.register.ChangePasswordActivity;
import world.okxv.wqd.ui.register.newregist.NewRegistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.pay.PayTestSupport.register;

/** Settings, clear cache, about, feedback, web pages and logout against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Replaced in every setUp, so no test sees another test's feedback records or session.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
        // Runs after the backend is up, because registering goes through it; the account it
        // creates is the one the logout test later expects to be cleared.
        register("小美", 1);
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start its own backend.
        backend.stop();
    }

    /**
     * The dialog fragment is added asynchronously after the click, so the helper first polls until
     * a fragment tagged "alert" exists. Only then does it cast it to DialogFragment and press the
     * positive button inside its dialog; without the wait the lookup can return null.
     */
    private static void confirm(FragmentActivity activity) {
        waitFor("the alert", () -> activity.getSupportFragmentManager().findFragmentByTag("alert") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert"))
                .getDialog().findViewById(R.id.lib_alert_positive).performClick();
    }

    @Test
    public void dndSwitchIsSavedAndReadBackAndEntriesOpenTheirScreens() {
        // The switch starts unchecked for the freshly registered account.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch dnd = activity.findViewById(R.id.setting_switch);
        assertFalse(dnd.isChecked());
        dnd.performClick();
        // The click stores status "3" asynchronously, so the test polls the preference rather than
        // reading it right away.
        waitFor("the status saved", () -> "3".equals(UserPreference.getStatus()));
        // A second screen built from nothing shows the switch checked, which proves the screen
        // reads the stored status and not just its own widget state.
        assertTrue(((Switch) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.setting_switch)).isChecked());

        activity.findViewById(R.id.setting_rl_change_password).performClick();
        // Each entry is checked against the next started activity's class name; clicking them in
        // order means every start is taken before the next click.
        assertEquals(ChangePasswordActivity.class.getName(), nextStartedActivity());
        activity.findViewById(R.id.setting_rl_binding_mobile).performClick();
        assertEquals(BindingMobileActivity.class.getName(), nextStartedActivity());
        activity.findViewById(R.id.setting_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStartedActivity());
        activity.findViewById(R.id.setting_rl_advice).performClick();
        assertEquals(AdviceActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws IOException {
        // 4096 zero bytes in the app's cache directory give the size label something other than
        // "0.0B" to show.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.setting_cache_size);
        assertFalse("0.0B".equals(size.getText().toString()));

        // Clearing asks for confirmation first, so nothing is deleted until confirm presses the
        // positive button.
        activity.findViewById(R.id.setting_clear_cache).performClick();
        confirm(activity);
        // The label is rewritten after the clear finishes, so the test polls for "0.0B" and then
        // checks that the file itself is gone.
        waitFor("the cleared size", () -> "0.0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.about_activity_tv_version)).getText().toString());
    }

    @Test
    public void feedbackIsStoredAndEmptyTextIsRefused() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Sending with both fields empty must show the toast and store nothing on the backend.
        activity.findViewById(R.id.advice_activity_btn_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("feedback").isEmpty());

        ((EditText) activity.findViewById(R.id.advice_activity_et_detial)).setText("视频卡顿");
        ((EditText) activity.findViewById(R.id.advice_activity_et_msg)).setText("13800000000");
        // With detail and contact filled in, the form finishes itself once the send succeeds; the
        // stored record's "detail" field must hold the text that was typed.
        activity.findViewById(R.id.advice_activity_btn_send).performClick();
        waitFor("the form to close", activity::isFinishing);
        assertEquals("视频卡顿", backend.records("feedback").get(0).get("detail").getAsString());
    }

    @Test
    public void policyEntryOpensTheWebPageWithItsTitle() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_rl_policy).performClick();
        // The Robolectric shadow is read directly because the whole intent is needed, not just its
        // class name: the web page is then built from that same intent, so its title and URL come
        // from what the settings screen put in it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, next).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The shadow WebView records the last URL it was asked to load, so this checks the page
        // target without any network access.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("privacy.jsp"));
    }

    @Test
    public void logoutEndsTheSessionForgetsCredentialsAndOpensRegister() {
        // Both values are stored before the screen is built; with the quit switch on, the logout
        // entry is expected to be visible.
        UserPreference.setQuitSwitch(true);
        UserPreference.setPassword("123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirm(activity);
        // After confirmation the register screen starts, and the stored account and password are
        // both reset to empty strings.
        assertEquals(NewRegistActivity.class.getName(), nextStartedActivity());
        assertEquals("", UserPreference.getAccount());
        assertEquals("", UserPreference.getPassword());

        String[] refused = new String[1];
        // Each poll issues a fresh setUserStatus call and pumps the main looper up to 50 times
        // until a reply has landed. A reply through onResult is ignored, so polling goes on until
        // a call ends in onStringResult, which the test reads as the server no longer accepting
        // the old session.
        waitFor("the session to end", () -> {
            UserApi.setUserStatus("1", new DataCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean cache) {
                }

                @Override
                public void onStringResult(String msg, boolean cache) {
                    refused[0] = msg;
                }
            });
            for (int i = 0; i < 50 && refused[0] == null; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.yield();
            }
            return refused[0] != null;
        });
    }
}
