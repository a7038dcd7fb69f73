/*
 * Works through the personality-label screen for a freshly signed-up man. Three picked labels are
 * accepted: they are uploaded in the order tapped, home opens, and the stored label flag is
 * cleared. Two labels are refused with a toast, the screen stays open and the flag stays set.
 * open() waits until the labels have loaded before any test taps them.
 */
package world.okxv.wqd.ui.register;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserTag;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalityLabelsActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        // Sex 0 makes this a man, which selects the label list the first test checks.
        Accounts.signUp(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Labels arrive asynchronously; a non-empty first oval means the list has been filled in.
     */
    private MyPersonalityLabelsActivity open() {
        MyPersonalityLabelsActivity activity = Robolectric.buildActivity(MyPersonalityLabelsActivity.class).setup().get();
        TextView first = activity.findViewById(R.id.oval_1);
        waitFor("the labels", () -> first.getText().length() > 0);
        return activity;
    }

    @Test
    public void threeLabelsOfTheMansListAreUploadedAndHomeOpens() {
        MyPersonalityLabelsActivity activity = open();
        List<String> chosen = new ArrayList<>();
        // Each label's text is read before its tap, so the chosen list keeps the tap order.
        for (int id : new int[]{R.id.oval_1, R.id.oval_2, R.id.oval_3}) {
            TextView label = activity.findViewById(id);
            chosen.add(label.getText().toString());
            Accounts.click(activity, id);
        }
        // The first label of the man's list is fixed, so a change to that list or to its order
        // fails here.
        assertEquals("阳光", chosen.get(0));
        Accounts.click(activity, R.id.tv_finish);

        assertTrue(nextStartedActivity().endsWith("MainNewActivity"));
        assertTrue(activity.isFinishing());
        // The flag is cleared once the labels are saved, so the labels screen is not opened again.
        assertFalse(UserPreference.isIntoMyPersonalityLabels());
        // The upload may finish after the screen closes, so the server is polled. The comparison
        // is a List.equals, so order and count must match exactly.
        waitFor("the tags on the server", () -> {
            List<UserTag> tags = Accounts.<MyInfo>call(UserApi::getMyInfo).getUserDetail().getUserTags();
            List<String> names = new ArrayList<>();
            for (UserTag tag : tags) {
                names.add(tag.getTagName());
            }
            return names.equals(chosen);
        });
    }

    @Test
    public void twoLabelsAreRefused() {
        MyPersonalityLabelsActivity activity = open();
        Accounts.click(activity, R.id.oval_1);
        Accounts.click(activity, R.id.oval_2);
        Accounts.click(activity, R.id.tv_finish);

        // Two labels are below the required count; the screen refuses with the toast and does not
        // finish.
        assertEquals("请选择3-6个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(UserPreference.isIntoMyPersonalityLabels());
    }
}
