/*
 * Tests the find-user screen against a fresh backend started in setUp and stopped in tearDown. One
 * test registers a user and looks them up by account, expecting the profile screen to open. The
 * other checks the prompt shown for an empty field and the message shown for an unknown account.
 * shows walks the whole window to find those messages.
 */
package world.okxv.wqd.ui.follow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import world.example.app.AppTestSupport;
import world.example.app.R;
import world.example.app.ui.homepage.HomeUsers;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.ui.detail.UserDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class FindUserActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text exactly.
     * A match returns its isShown result. A hidden match returns false for that branch, and the
     * search goes on among its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void findsUserByAccountAndOpensProfile() {
        UserBase tina = HomeUsers.register("Tina", 1);
        HomeUsers.registerMe("Me", 0);
        // setup() runs create, start and resume, so the views exist before they are looked up.
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.find_user_activity_et_id)).setText(tina.getAccount());
        activity.findViewById(R.id.find_user_activity_btn_find).performClick();
        // A hit is shown only by the screen that was launched next.
        assertEquals(UserDetailActivity.class.getName(), AppTestSupport.nextStartedActivity());
    }

    @Test
    public void emptyFieldAndUnknownAccountShowTheirMessages() throws Exception {
        HomeUsers.registerMe("Me", 0);
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.find_user_activity_btn_find).performClick();
        // The message appears after an asynchronous step, so the check is polled rather than
        // asserted once.
        AppTestSupport.waitFor("empty-field message", () -> shows(root, activity.getString(R.string.find_edit_id)));

        Thread.sleep(1100); // the button ignores taps within a second
        ((EditText) activity.findViewById(R.id.find_user_activity_et_id)).setText("nobody-here");
        activity.findViewById(R.id.find_user_activity_btn_find).performClick();
        AppTestSupport.waitFor("miss message", () -> shows(root, activity.getString(R.string.find_account_miss)));
    }
}
