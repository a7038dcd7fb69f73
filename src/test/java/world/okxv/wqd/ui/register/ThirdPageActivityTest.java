/*
 * Tests the phone-and-password login screen. setUp registers a man, binds a phone number and
 * password to him, and then clears the local user, so the screen starts signed out against an
 * account that exists. submit fills both fields and taps next. The tests cover a successful login
 * saving credentials for automatic login, a wrong password, a reply missing its user detail, and a
 * phone number that fails the local check.
 */
package world.okxv.wqd.ui.register;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Binding;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ThirdPageActivityTest {
    private Backend backend;
    /**
     * The account created in setUp; a successful phone login has to bring back this same account.
     */
    private String account;
    private ThirdPageActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        account = Accounts.signUp(0).getAccount();
        Accounts.<Binding>call(cb -> UserApi.bindMobile("13900139000", "pass1234", cb));
        // Clearing the local user means only the phone login itself can restore the account.
        UserPreference.clearUserInfo();
        activity = Robolectric.buildActivity(ThirdPageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void submit(String phone, String password) {
        ((EditText) activity.findViewById(R.id.second_page_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_password)).setText(password);
        Accounts.click(activity, R.id.second_page_next);
    }

    @Test
    public void phoneAndPasswordLogInAndAreKeptForAutomaticLogin() {
        submit("13900139000", "pass1234");

        // A successful login opens the home screen, which is matched by the end of its class name.
        assertTrue(nextStartedActivity().endsWith("MainNewActivity"));
        assertEquals(account, UserPreference.getAccount());
        assertEquals("pass1234", UserPreference.getPassword());
        // Login style "1" is recorded alongside the credentials.
        assertEquals("1", UserPreference.getLoginStyle());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() {
        submit("13900139000", "pass9999");

        // The refusal comes from the server reply, so the test waits for the toast.
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginReplyWithoutUserDetailEndsTheWait() {
        // The route is replaced so that the reply says isSucceed "0" and carries no user detail at
        // all.
        backend.route("user/login", r -> "{\"isSucceed\":\"0\"}");
        submit("13900139000", "pass1234");

        waitFor("the failure", () -> activity.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog has to be closed on this path too, or the screen would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invalidPhoneIsNotSent() {
        // This number fails the local format check, so no request is sent to the server.
        submit("2390013900", "pass1234");

        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // The phone number is never stored, because the check stops the login before that step.
        assertEquals("", UserPreference.getPhoneNumber());
    }
}
