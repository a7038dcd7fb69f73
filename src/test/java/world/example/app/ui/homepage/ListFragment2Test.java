/*
 * These tests cover the swipe-card home page. ListFragment2 is hosted in a bare FragmentActivity
 * and fills a SwipeFlingAdapterView from the backend's search results. The tests drive it with
 * clicks and synthetic drags. Women are registered first and "Me" last, so the session is a male
 * user and the women appear as cards, the latest registered on top. Greetings and matches are
 * verified through the backend, by searching again as the session, or by the activity the app
 * starts.
 */
package world.example.app.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import world.example.app.AppTestSupport;
import world.app.ui.chat.ChatActivity;
import world.example.app.R;
import world.example.app.parcelable.ListParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.customload.SwipeFlingAdapterView;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.detail.UserDetailActivity;
import world.okxv.wqd.ui.match.MatchActivity;

@RunWith(RobolectricTestRunner.class)
public class ListFragment2Test {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SwipeFlingAdapterView showCards() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ListFragment2.newInstance(new ListParcelable(1))).commitNow();
        SwipeFlingAdapterView frame = activity.findViewById(R.id.list_frament_frame);
        // Cards arrive after an asynchronous search, so the test waits, with the clock running,
        // until a top card is selected.
        HomeUsers.waitWithClock("cards", () -> frame.getSelectedView() != null);
        return frame;
    }

    private static String topName(SwipeFlingAdapterView frame) {
        // This reads the nickname shown on the selected card, and throws if no card is shown.
        return ((TextView) frame.getSelectedView().findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString();
    }

    /** Drags the top card by dx pixels and lets go. */
    private static void drag(SwipeFlingAdapterView frame, float dx) {
        View card = frame.getSelectedView();
        // The three events share downTime t and are 50 ms apart. They move only horizontally from
        // (500, 300), so a dx of ±2000 carries the card far past either edge.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 + dx, 300, 0));
    }

    @Test
    public void cardsGreetDiscardAndOpenProfile() {
        UserBase anna = HomeUsers.register("Anna", 1);
        HomeUsers.register("Bella", 1);
        HomeUsers.register("Cara", 1);
        HomeUsers.registerMe("Me", 0);

        SwipeFlingAdapterView frame = showCards();
        // Cara, registered last, is on top, and all three women are in the adapter.
        assertEquals("Cara", topName(frame));
        assertEquals(3, frame.getAdapter().getCount());

        // the greet button greets the top user through the backend and moves on
        frame.getRootView().findViewById(R.id.list_fragment_iv_big_sayhello).performClick();
        // After the greeting, the next card is Bella.
        assertEquals("Bella", topName(frame));
        // a left drag discards without greeting
        drag(frame, -2000);
        assertEquals("Anna", topName(frame));
        // The greeting request is asynchronous, so the test waits until the backend's list shows
        // Cara with isSayHello 1. Bella, who was discarded, stays at 0.
        HomeUsers.waitWithClock("Cara greeted", () -> greetedInSearch("Cara") == 1);
        assertEquals(0, greetedInSearch("Bella"));

        // Tapping the remaining card, Anna's, opens the profile screen.
        frame.getSelectedView().performClick();
        assertEquals(UserDetailActivity.class.getName(), AppTestSupport.nextStartedActivity());
        assertNotEquals(0, anna.getGuid());
    }

    @Test
    public void rightSwipeOnUserWhoGreetedMeOpensMatch() {
        UserBase me = HomeUsers.registerMe("Me", 0);
        // Dora, registered after Me, holds the session when she greets Me. Logging back in as Me
        // turns that into a greeting Me received.
        HomeUsers.register("Dora", 1);
        HomeUsers.sayHello(me.getGuid());
        HomeUsers.login(me);

        SwipeFlingAdapterView frame = showCards();
        assertEquals("Dora", topName(frame));
        // A right drag on a user who has already greeted the session leads to MatchActivity.
        drag(frame, 2000);
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity and keeps it in next[0], so the intent found
        // can be used after the wait.
        AppTestSupport.waitFor("the match screen", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MatchActivity.class.getName(), next[0].getComponent().getClassName());

        // the match screen greets with Dora's name and leads to the chat with her
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, next[0]).setup().get();
        // The label is the match_with_who string filled with Dora's nickname.
        assertEquals(match.getString(R.string.match_with_who, "Dora"),
                ((TextView) match.findViewById(R.id.tv_match_with)).getText().toString());
        // The chat button goes on to ChatActivity.
        match.findViewById(R.id.btn_match_chat).performClick();
        assertEquals(ChatActivity.class.getName(), AppTestSupport.nextStartedActivity());
    }

    @Test
    public void shortPageStartsAgainFromTheFirstCard() {
        for (String name : new String[]{"A", "B", "C", "D"}) {
            HomeUsers.register(name, 1);
        }
        HomeUsers.registerMe("Me", 0);
        SwipeFlingAdapterView frame = showCards();
        // D, registered last, is on top.
        assertEquals("D", topName(frame));
        // four cards are fewer than the page of five: when three are left, page 1 comes again
        drag(frame, -2000);
        // After one discard three cards are left, which triggers the reload. The reload is
        // asynchronous, so the test polls with the clock running until D is back on top.
        HomeUsers.waitWithClock("cards to start again", () -> "D".equals(topName(frame)));
        // The adapter holds the four again, not the three left plus four more.
        assertEquals(4, frame.getAdapter().getCount());
    }

    /** isSayHello of the named user in the backend's list for the app's session (-1 when not listed). */
    private static int greetedInSearch(String name) {
        // This asks for page 1 of the search as whoever holds the session. Each entry's isSayHello
        // tells whether that session greeted the user.
        SearchUserList list = AppTestSupport.call(cb -> UserApi.searchUsers("", 1, "20", "{}", cb));
        for (SearchUser user : list.getSearchUserList()) {
            if (name.equals(user.getNickName())) {
                return user.getIsSayHello();
            }
        }
        return -1;
    }
}
