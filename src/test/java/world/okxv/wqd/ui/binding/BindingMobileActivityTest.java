/*
 * Binds a phone number and password to a newly signed-up account through the binding screen. It
 * then checks the success toast, the password the app saved, and that logging in with the new
 * number reaches the same account on the Backend started for the test.
 */
package world.okxv.wqd.ui.binding;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.register.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class BindingMobileActivityTest {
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
    public void boundNumberSignsInWithItsPassword() {
        String account = Accounts.signUp(1).getAccount();
        BindingMobileActivity activity = Robolectric.buildActivity(BindingMobileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_setting_binding_mobile)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_setting_binding_password)).setText("secret9");
        Accounts.click(activity, R.id.btn_setting_binding_mobile_sure);

        // isFinishing turns true only after the bind reply succeeds, so the toast and the saved
        // password are checked only after this wait.
        waitFor("the binding", activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret9", UserPreference.getPassword());
        // Logging in with the number rather than the account shows that the binding is stored on
        // the backend and not only in the preferences.
        Login login = Accounts.call(cb -> UserApi.login("13800138000", "secret9", cb));
        assertEquals(account, login.getUserDetail().getUserBase().getAccount());
    }
}
