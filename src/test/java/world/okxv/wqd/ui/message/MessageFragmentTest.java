/*
 * Tests the conversation list against a fresh backend and a real IM client. setUp turns on a
 * backend switch, starts the IM client with BaseApplication.initIm, and registers this test on
 * EventBus, so UnreadMsgChangedEvent sets badge. tearDown undoes these in reverse order. Messages
 * go out through send, which waits until the client stores them. After a switch of signed-in user,
 * a push and a poll on the unread count bring in what arrived before refreshMessages. assertRow
 * then checks the peer, the last text and the unread badge.
 */
package world.okxv.wqd.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.juzhionline.im.model.SendMessageParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import androidx.fragment.app.FragmentActivity;

import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.app.event.UnreadMsgChangedEvent;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private Backend backend;
    /** The count the main tab's badge is given. */
    private volatile int badge = -1;

    @Subscribe
    public void onEvent(UnreadMsgChangedEvent event) {
        badge = event.count;
    }

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
        TestAccounts.routerOnThisApp();
        // Messages between two plain accounts pass without VIP.
        backend.setSwitch("closeMsgInterceptSwitch", 1);
        BaseApplication.initIm();
        // Registration comes after initIm, so events from the client reach onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first keeps a released client from updating badge after the test.
        EventBus.getDefault().unregister(this);
        BaseApplication.imClient.release();
        backend.stop();
    }

    @Test
    public void twoAccountsExchangeMessageAndBothListsShowIt() {
        UserBase ann = TestAccounts.register("Ann");
        UserBase bob = TestAccounts.register("Bob");
        // After both registrations the signed-in side is Bob. The row shows Ann as the peer and no
        // unread count for the message Bob sent.
        send(ann, "hi Ann");
        MessageFragment fragment = show();
        assertRow(fragment, 0, "Ann", "hi Ann", "");

        // Ann's side: the message arrives through the IM client, then the list and the badge show it.
        TestAccounts.login(ann);
        // The push makes the client fetch for the now signed-in Ann. The unread count for her id
        // is then polled until the message lands.
        BaseApplication.imClient.onPushReceived(1);
        waitFor("Bob's message", () -> BaseApplication.imClient.getUnreadCount(UserPreference.getId()) == 1);
        fragment.refreshMessages();
        assertRow(fragment, 0, "Bob", "hi Ann", "1");
        // The badge comes from the event the client posts, not from the list itself.
        assertEquals(1, badge);

        send(bob, "hello Bob");
        fragment.refreshMessages();
        // Ann's reply replaces the last text, but her unread count stays 1, since Bob's message
        // was never marked read.
        assertRow(fragment, 0, "Bob", "hello Bob", "1");
        TestAccounts.login(bob);
        BaseApplication.imClient.onPushReceived(1);
        waitFor("Ann's reply", () -> BaseApplication.imClient.getUnreadCount(UserPreference.getId()) == 1);
        fragment.refreshMessages();
        // On Bob's side the only unread message is Ann's reply, so the count is 1 and not 2.
        assertRow(fragment, 0, "Ann", "hello Bob", "1");
    }

    @Test
    public void tapOnConversationOpensChat() {
        UserBase ann = TestAccounts.register("Ann");
        TestAccounts.register("Bob");
        send(ann, "hi");
        MessageFragment fragment = show();
        waitFor("the conversation", () -> fragment.mRecyclerView.getAdapter().getItemCount() == 1);

        row(fragment.mRecyclerView, 0).performClick();
        assertEquals("world.app.ui.chat.ChatActivity", nextStartedActivity());
    }

    @Test
    public void customerServiceEntryShowsForVipOnly() {
        TestAccounts.register("Bob");
        UserPreference.setVipCustomerNumber("4001234567");
        MessageFragment fragment = show();

        // Without VIP the entry stays hidden even with a customer number saved.
        fragment.updateCustomerPhone();
        assertEquals(View.GONE, fragment.llPhone.getVisibility());
        UserPreference.setIsVip(30);
        // The visibility is rechecked only when updateCustomerPhone is called, so each change of
        // VIP state needs a new call.
        fragment.updateCustomerPhone();
        assertEquals(View.VISIBLE, fragment.llPhone.getVisibility());
    }

    @Test
    public void latestConversationFirstUnreadCountedUntilMarkedRead() {
        UserBase ann = TestAccounts.register("Ann");
        UserBase cat = TestAccounts.register("Cat");
        UserBase bob = TestAccounts.register("Bob");
        TestAccounts.login(ann);
        // Ann and then Cat each send to Bob, so Cat's message is the later one.
        send(bob, "from Ann");
        TestAccounts.login(cat);
        send(bob, "from Cat");
        TestAccounts.login(bob);
        BaseApplication.imClient.onPushReceived(1);
        waitFor("two messages", () -> BaseApplication.imClient.getUnreadCount(UserPreference.getId()) == 2);

        MessageFragment fragment = show();
        // The later conversation sorts first, and each row counts only its own unread messages, 1
        // each, while the badge sums them to 2.
        assertRow(fragment, 0, "Cat", "from Cat", "1");
        assertRow(fragment, 1, "Ann", "from Ann", "1");
        assertEquals(2, badge);

        // The conversation is marked read by Cat's guid. This clears Cat's row badge and lowers
        // the total badge to 1 after the refresh.
        BaseApplication.imClient.markRead(String.valueOf(cat.getGuid()));
        fragment.refreshMessages();
        assertRow(fragment, 0, "Cat", "from Cat", "");
        assertEquals(1, badge);
    }

    /** The signed-in user sends text to this user through the IM client. */
    private static void send(UserBase to, String text) {
        // Sends from whoever is signed in. It records the message count before sending and then
        // waits until the count grows, so the message is stored locally before the caller goes on.
        String me = UserPreference.getId();
        int before = BaseApplication.imClient.queryMessages(String.valueOf(to.getGuid()), me).size();
        BaseApplication.imClient.sendMessage(new SendMessageParam(String.valueOf(to.getGuid()), to.getAccount(),
                to.getNickName(), to.getIconUrlMininum(), me, text, 1));
        waitFor("the message to be sent", () -> BaseApplication.imClient.queryMessages(String.valueOf(to.getGuid()), me).size() > before);
    }

    private static MessageFragment show() {
        // Built through newInstance, unlike the follow tests, and added with commitNow, so its
        // views exist when this returns.
        MessageFragment fragment = MessageFragment.newInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Checks the row's peer, last message and unread badge ("" when hidden). */
    private static void assertRow(MessageFragment fragment, int position, String peer, String last, String unread) {
        View row = row(fragment.mRecyclerView, position);
        assertEquals(peer, ((TextView) row.findViewById(R.id.conversation_tv_nickname)).getText().toString());
        assertEquals(last, ((TextView) row.findViewById(R.id.conversation_tv_content)).getText().toString());
        TextView count = row.findViewById(R.id.conversation_tv_unread);
        assertEquals(unread, count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
    }

    /**
     * Lays the list out at a fixed 1080 by 1920, so holders exist for the visible rows. A position
     * off screen gives a null holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
