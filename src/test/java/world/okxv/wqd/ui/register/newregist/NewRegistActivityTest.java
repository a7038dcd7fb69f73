/*
 * Tests the quick-registration screen with the permissions it asks for already granted. Choosing
 * woman and confirming registers her on the backend, opens home and stores the new-register sign
 * and the female setting; the stored credentials then log in to a gender-1 user. The agreement
 * link and the login link each open their own screen.
 */
package world.okxv.wqd.ui.register.newregist;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.register.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;

@RunWith(RobolectricTestRunner.class)
public class NewRegistActivityTest {
    private Backend backend;
    private NewRegistActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        // The permissions are granted before the activity is built, so they are already held when
        // it is created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(NewRegistActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void womanRegistersAndHomeOpens() {
        Accounts.click(activity, R.id.iv_sex_woman);
        Accounts.click(activity, R.id.btn_new_regist_sure);

        // Home opens straight after registration, with no further steps in between.
        assertTrue(nextStartedActivity().endsWith("MainNewActivity"));
        assertTrue(UserPreference.isNewRegisterSign());
        assertFalse(UserPreference.isMale());
        // Logging in with the stored account and password shows that both were saved and that the
        // server knows them.
        Login login = Accounts.call(cb -> UserApi.login(UserPreference.getAccount(), UserPreference.getPassword(), cb));
        assertEquals(1, login.getUserDetail().getUserBase().getGender());
    }

    @Test
    public void agreementOpensTheWebPageAndLoginLinkPhoneLogin() {
        Accounts.click(activity, R.id.tv_user_agreement);
        // Each check takes the next started activity, so these two checks depend on the order of
        // the clicks.
        assertTrue(nextStartedActivity().endsWith("BaseWebViewActivity"));
        Accounts.click(activity, R.id.tv_new_regist_login);
        assertTrue(nextStartedActivity().endsWith("ThirdPageActivity"));
    }
}
