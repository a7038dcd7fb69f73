/*
 * Drives the main screen against a fresh backend. The tests cover the tab bar moving the
 * ViewPager, the home card stack showing registered users, and a finger drag flinging the top card
 * without turning the page. They also cover the one-tap say-hello dialog and the cancelling of
 * pending location retries when the screen is destroyed. Users are registered with HomeUsers
 * before the activity is built, so the first load sees them.
 */
package world.okxv.wqd.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import world.example.app.AppTestSupport;
import world.example.app.R;
import world.example.app.ui.homepage.HomeUsers;
import world.example.backend.Backend;
import world.okxv.wqd.customload.SwipeFlingAdapterView;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.net.UserApi;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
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
    public void tabsSwitchPagesAndHomeShowsCards() {
        HomeUsers.register("Anna", 1);
        HomeUsers.registerMe("Me", 0);
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.hvp_container);

        ((View) activity.findViewById(R.id.iv_tab_follow).getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.iv_tab_follow).isSelected());
        ((View) activity.findViewById(R.id.iv_tab_message).getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((View) activity.findViewById(R.id.iv_tab_person).getParent()).performClick();
        assertEquals(3, pager.getCurrentItem());
        ((View) activity.findViewById(R.id.iv_tab_home).getParent()).performClick();
        assertEquals(0, pager.getCurrentItem());

        SwipeFlingAdapterView cards = activity.findViewById(R.id.list_frament_frame);
        // waitWithClock is used here, and not waitFor, while the cards load.
        HomeUsers.waitWithClock("home cards", () -> cards.getSelectedView() != null);
        assertEquals("Anna", topName(cards));
    }

    @Test
    public void aCardDraggedByTheFingerIsFlungAndThePagerStays() {
        HomeUsers.register("Anna", 1);
        HomeUsers.register("Bella", 1);
        HomeUsers.registerMe("Me", 0);
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.hvp_container);
        SwipeFlingAdapterView cards = activity.findViewById(R.id.list_frament_frame);
        // The width check matters: the drag below is sized from the card width, which is 0 before
        // layout.
        HomeUsers.waitWithClock("home cards", () -> cards.getSelectedView() != null && cards.getWidth() > 0);
        // Bella, registered last, is on top, so Anna is the one expected once Bella is flung.
        assertEquals("Bella", topName(cards));

        // the finger moves left in steps over the screen, as the main pager gets it first
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        // The drag starts at the card's centre, in window coordinates, because the events go to
        // the decor view.
        float x = at[0] + cards.getWidth() / 2f, y = at[1] + cards.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Events go through the decor view, so the ViewPager has a chance to take them. DOWN comes
        // first, then ten MOVEs 16 ms apart, each a tenth of the card width further left. UP comes
        // at 176 ms, a full width left. With a 1000 px card, each step is 100 px.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x - cards.getWidth() * i / 10f, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - cards.getWidth(), y, 0));
        assertEquals("Anna", topName(cards));
        // The pager staying on page 0 shows the card stack, not the pager, took the horizontal
        // drag.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void oneTapSayHelloGreetsTheListedUsers() {
        HomeUsers.register("Anna", 1);
        HomeUsers.register("Bella", 1);
        HomeUsers.registerMe("Me", 0);
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The dialog counts as ready only once its confirm button can be found.
        HomeUsers.waitWithClock("the say-hello dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.say_hello_btn_sure) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.say_hello_btn_sure).performClick();
        assertEquals(activity.getString(R.string.hello_success), ShadowToast.getTextOfLatestToast());

        // both are greeted now, so the backend offers no one more to greet
        AppTestSupport.waitFor("both greeted", () -> candidatesLeft() == 0);
    }

    @Test
    public void leavingTheMainScreenEndsItsLocationRetries() {
        HomeUsers.registerMe("Me", 0);
        // no location fix comes, so the screen asks again every five seconds while it lives
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        // The controller keeps the activity, so it can run the full teardown without a new
        // instance.
        main.pause().stop().destroy();
        // Advancing six seconds goes past one five-second retry interval, so a retry that was not
        // cancelled would still run or be rescheduled.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Duration.ZERO as the next scheduled time means the main looper queue is empty.
        assertEquals("nothing waits to run", Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }

    private static int candidatesLeft() {
        // Fetches the backend's list of users still open to a greeting, waiting on the main looper
        // through AppTestSupport.call.
        return AppTestSupport.<SearchUserList>call(UserApi::getSearchUsers).getSearchUserList().size();
    }

    private static String topName(SwipeFlingAdapterView cards) {
        // Reads the nickname from the card the stack reports as selected, which is its top card.
        return ((TextView) cards.getSelectedView().findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString();
    }
}
