/*
 * Tests the followed-users list against a fresh backend. Each test registers users through
 * TestAccounts, follows some of them, hosts a FollowFragment in a bare activity with show, and
 * polls the adapter count, because loading is asynchronous. The tests cover a tap on a row opening
 * the chat screen, an IsFollow event shrinking the list down to its empty view, and load-more
 * appending a second page. row lays the list out first, because view holders exist only after
 * layout.
 */
package world.okxv.wqd.ui.follow;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.app.event.IsFollow;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.UserBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
        TestAccounts.routerOnThisApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void followedUserIsListedAndRowOpensChat() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        // Each follow is made on the backend before the fragment loads, so the first load already
        // includes it.
        TestAccounts.follow(lily, true);

        RecyclerView list = showList();
        // The adapter fills after the backend answers, so the count is polled.
        waitFor("the followed user", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.follow_item_tv_nickname)).getText().toString());

        row.performClick();
        // The chat screen is checked by its class name as a string.
        assertEquals("world.app.ui.chat.ChatActivity", nextStartedActivity());
    }

    @Test
    public void unfollowElsewhereUpdatesListDownToEmpty() {
        UserBase lily = TestAccounts.register("Lily");
        UserBase rose = TestAccounts.register("Rose");
        TestAccounts.register("Me");
        TestAccounts.follow(lily, true);
        TestAccounts.follow(rose, true);
        FollowFragment fragment = show(new FollowFragment());
        // The test reads the fragment's fields directly, which works because it is in the same
        // package.
        RecyclerView list = fragment.mRecyclerView;
        waitFor("two followed users", () -> list.getAdapter().getItemCount() == 2);

        // The detail screen unfollows, then posts IsFollow.
        TestAccounts.follow(rose, false);
        // The event carries the guid as a string. The unfollow is sent to the backend first, so
        // the reload the event triggers no longer sees Rose.
        EventBus.getDefault().post(new IsFollow(String.valueOf(rose.getGuid())));
        waitFor("one followed user", () -> list.getAdapter().getItemCount() == 1);

        TestAccounts.follow(lily, false);
        EventBus.getDefault().post(new IsFollow(String.valueOf(lily.getGuid())));
        // Going from one user to none also has to replace the list with the empty view.
        waitFor("an empty list", () -> list.getAdapter().getItemCount() == 0);
        assertNull("the empty view stands in for the list", fragment.ll_follow.getParent());
    }

    @Test
    public void nextPageAppendsTheRest() {
        // Twelve follows against a first page of ten: the first load shows 10, and load-more adds
        // the remaining 2, for 12.
        UserBase[] users = new UserBase[12];
        for (int i = 0; i < users.length; i++) {
            users[i] = TestAccounts.register("U" + i);
        }
        TestAccounts.register("Me");
        for (UserBase user : users) {
            TestAccounts.follow(user, true);
        }
        FollowFragment fragment = show(new FollowFragment());
        RecyclerView list = fragment.mRecyclerView;
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // autoLoadMore starts the next-page request from the refresh layout, as a pull-up gesture
        // would.
        fragment.refreshLayout.autoLoadMore();
        // Advancing the main looper two seconds lets any delayed load-more step run before the
        // count is polled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
    }

    private RecyclerView showList() {
        return show(new FollowFragment()).mRecyclerView;
    }

    /**
     * Adds the fragment to the content view of a plain FragmentActivity. commitNow makes its views
     * exist when this returns. It is package-visible, so other tests here can reuse it.
     */
    static <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // The exact 1080 by 1920 spec forces a full measure and layout. Without it
        // findViewHolderForAdapterPosition returns null, and .itemView throws. Only rows that fit
        // in that height get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
