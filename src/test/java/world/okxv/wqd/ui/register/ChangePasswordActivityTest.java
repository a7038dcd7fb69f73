/*
 * Signs a man up, opens the change-password screen and enters the same new password in both
 * fields. It then checks that the screen finishes, that the new password is stored locally, and
 * that the server accepts it for login, which is what automatic login later relies on.
 */
package world.okxv.wqd.ui.register;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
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
    public void newPasswordIsSentAndKeptForAutomaticLogin() {
        String account = Accounts.signUp(0).getAccount();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.change_password_activity_tv_id);
        // The account is shown only once the screen's load is done, so the form is filled in after
        // that.
        waitFor("the account", () -> account.equals(id.getText().toString()));

        ((EditText) activity.findViewById(R.id.change_password_activity_et_new_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.change_password_activity_et_sure_password)).setText("newpass1");
        // Both fields hold the same password, so a mismatch check is not what stops this submit.
        Accounts.click(activity, R.id.change_password_activity_btn_sure);

        waitFor("the change", activity::isFinishing);
        // The stored password is what automatic login will send next time.
        assertEquals("newpass1", UserPreference.getPassword());
        // Logging in with the stored password shows that the server now holds the new password
        // too.
        Login login = Accounts.call(cb -> UserApi.login(account, UserPreference.getPassword(), cb));
        assertNotNull(login.getUserDetail());
    }
}
