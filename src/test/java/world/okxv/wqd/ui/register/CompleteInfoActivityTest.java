/*
 * Sets up local state as a WeChat sign-in leaves it: login style "0", a WeChat id, a small-image
 * path to a real file, and gender "1". It then finishes the complete-info screen with the nickname
 * the screen suggests. The test checks that the labels screen opens next and that the server holds
 * a user under that WeChat id whose nickname, gender and icon match, with the account saved
 * locally.
 */
package world.okxv.wqd.ui.register;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {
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
    public void weChatUserRegistersWithAvatarAndChoosesLabelsNext() throws Exception {
        File avatar = File.createTempFile("head", ".jpg");
        // The avatar has to exist as a file so the upload has content to send; three bytes are
        // enough for it.
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        UserPreference.setLoginStyle("0");
        UserPreference.setWeixinId("oWx-complete");
        UserPreference.setSmallImage(avatar.getPath());
        UserPreference.setGender("1");
        CompleteInfoActivity activity = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.complete_info_et_nickname);
        // The screen fills in a suggested nickname asynchronously, so the test waits for it before
        // submitting.
        waitFor("a suggested nickname", () -> nickname.getText().length() > 0);

        Accounts.click(activity, R.id.complete_info_btn_finish);
        // The next screen is matched by the end of its name only, since its class is not imported
        // here.
        assertTrue(nextStartedActivity().endsWith("MyPersonalityLabelsActivity"));

        // Logging in with the same WeChat id finds the user the screen just registered.
        UserBase user = Accounts.<Login>call(cb -> UserApi.loginByWeixin("oWx-complete", cb)).getUserDetail().getUserBase();
        assertEquals(nickname.getText().toString(), user.getNickName());
        assertEquals(1, user.getGender());
        // A non-empty icon shows that the avatar upload reached the server.
        assertFalse(user.getIcon().isEmpty());
        // The new account is also saved locally, so later starts use this user.
        assertEquals(user.getAccount(), UserPreference.getAccount());
    }
}
