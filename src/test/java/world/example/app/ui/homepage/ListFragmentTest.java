/*
 * These tests cover the grid home page. ListFragment, hosted in a plain FragmentActivity, shows
 * the backend's search results through a SearchUserAdapter in a RecyclerView. It asks for the next
 * page when the load-more row comes into view, and it must not fail when its delayed work runs
 * after the activity is destroyed. Results arrive asynchronously, so the tests poll the adapter's
 * data.
 */
package world.example.app.ui.homepage;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import world.example.app.AppTestSupport;
import world.example.app.R;
import world.example.app.parcelable.ListParcelable;
import world.example.app.ui.homepage.adapter.SearchUserAdapter;
import world.example.backend.Backend;
import world.okxv.wqd.ui.detail.UserDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView showGrid() {
        // This overload makes a new activity. The other one lets a test keep the controller and
        // drive the lifecycle.
        return showGrid(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    private RecyclerView showGrid(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ListFragment.newInstance(new ListParcelable(7))).commitNow();
        return activity.findViewById(R.id.list_recyclerview);
    }

    @Test
    public void gridShowsUsersAndOpensProfile() {
        HomeUsers.register("Anna", 1);
        HomeUsers.register("Bella", 1);
        HomeUsers.registerMe("Me", 0);
        RecyclerView list = showGrid();
        SearchUserAdapter adapter = (SearchUserAdapter) list.getAdapter();
        // The session is the man registered last, so both women are listed.
        HomeUsers.waitWithClock("grid", () -> adapter.getData().size() == 2);
        // The data can arrive before layout, so the test also waits for the first row's holder.
        HomeUsers.waitWithClock("items laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(UserDetailActivity.class.getName(), AppTestSupport.nextStartedActivity());
    }

    @Test
    public void leavingRightAfterALoadIsQuiet() {
        HomeUsers.register("Anna", 1);
        HomeUsers.registerMe("Me", 0);
        // The controller is kept so the activity can be paused, stopped and destroyed below.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SearchUserAdapter adapter = (SearchUserAdapter) showGrid(screen.get()).getAdapter();
        AppTestSupport.waitFor("grid", () -> adapter.getData().size() == 1);
        // the spinner's stop, due a second after the load, comes after the views are gone
        screen.pause().stop().destroy();
        // Running two seconds of clock fires the delayed stop after destroy. The test passes as
        // long as nothing throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndEndsOnAShortOne() {
        // With 21 users, page 1 is a full 20 and page 2 holds a single entry.
        for (int i = 0; i < 21; i++) {
            HomeUsers.register("U" + i, 1);
        }
        HomeUsers.registerMe("Me", 0);
        RecyclerView list = showGrid();
        SearchUserAdapter adapter = (SearchUserAdapter) list.getAdapter();
        HomeUsers.waitWithClock("first page", () -> adapter.getData().size() == 20);
        // scrolling to the end shows the load-more row, which asks for page 2
        list.scrollToPosition(20);
        // The single entry from page 2 brings the data to 21.
        HomeUsers.waitWithClock("second page", () -> adapter.getData().size() == 21);
        // page 2 (not 3) came: it holds the oldest user
        assertEquals("U0", ((world.okxv.wqd.data.model.SearchUser) adapter.getItem(20)).getNickName());
    }
}
