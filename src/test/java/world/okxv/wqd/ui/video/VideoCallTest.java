/*
 * Drives one-to-one video calls in both directions: the app under test is one party and the other
 * is played through the backend's signalling test hooks. Users are created with man, and signIn
 * connects the app's messaging and signalling. The helpers then work together: peerInvites or
 * PurchaseHelper starts a call, open catches each started screen and builds it, peerReceives
 * collects what the peer's device was sent, and closes or settle move the looper clock and real
 * time on. Every screen built through open is recorded in opened and destroyed in tearDown before
 * the backend stops, so no screen outlives its test.
 */
package world.okxv.wqd.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.online.library.util.LaunchHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import io.agora.AgoraAPIOnlySignal;
import world.app.common.AgoraManager;
import world.app.common.PurchaseHelper;
import world.app.ui.chat.ChatActivity;
import world.example.app.AppTestSupport;
import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.app.config.AppKeys;
import world.example.app.parcelable.VideoInviteParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.data.model.AgoraParams;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.SendGiftsType;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * One account of the app calls another over the signalling and RTC stand-ins; the other device is played
 * through the backend replacement's test hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Replaced per test, so signalling sessions, routes and payments never carry over between
     * tests.
     */
    private Backend backend;
    /**
     * Messages are moved here from takeForTest and kept, so a message taken while polling for one
     * type is still found when a later call looks for another. JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<JsonObject> seenByPeer = new ArrayList<>();
    /** The screens opened, destroyed after the test so that none stays subscribed to the next one's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        // Destroying first unsubscribes each screen from events before the backend goes away.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        backend.stop();
    }

    @Test
    public void callerInvitesPeerAcceptsAndHangUpEndsTheCall() {
        // man saves each new user as the current one, so "me", registered second, is the user the
        // app acts as.
        UserBase peer = man("peer");
        UserBase me = man("me");
        signIn();
        backend.signals().loginForTest(peer.getAccount());
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams("", false, peer.getGuid(), peer.getAccount(),
                peer.getNickName(), "", 0, 0), profile, "1");
        VideoInviteActivity invite = open(VideoInviteActivity.class);
        // The caller's channel is the caller's guid followed by the peer's; for example guids 12
        // and 34 give "1234".
        String channel = me.getGuid() + "" + peer.getGuid();
        JsonObject invitation = peerReceives(peer.getAccount(), "invite");
        assertEquals(channel, invitation.get("channel").getAsString());

        // The peer accepts on that channel, which must bring up the call screen; joinForTest with
        // true then puts the peer into the channel, and the remote frame gets exactly one child
        // view.
        backend.signals().sendForTest(peer.getAccount(), "accept", me.getAccount(), channel, "");
        VideoActivity call = open(VideoActivity.class);
        backend.signals().joinForTest(channel, peer.getGuid(), true);
        FrameLayout remote = call.findViewById(R.id.video_remote);
        waitFor("the peer's video", () -> remote.getChildCount() == 1);

        // Hanging up leaves the channel, and closes then advances the clock until the screen
        // finishes.
        call.findViewById(R.id.video_exit).performClick();
        closes(call);
    }

    @Test
    public void inviteScreenOpensWithoutWaitingForTheNetworkClock() throws Exception {
        UserBase peer = man("peer");
        man("me");
        signIn();
        backend.signals().loginForTest(peer.getAccount());
        // the network clock's site answers each request when the test lets it, or after 15 seconds
        CountDownLatch answer = new CountDownLatch(1);
        boolean[] answered = new boolean[1];
        // Port 0 lets the system pick a free port for the local clock server.
        ServerSocket clock = new ServerSocket(0);
        new Thread(() -> {
            // Serves one connection at a time; closing the socket in finally makes accept throw,
            // and the thread returns.
            while (true) {
                try (Socket request = clock.accept()) {
                    answer.await(15, TimeUnit.SECONDS);
                    answered[0] = true;
                    request.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception closed) {
                    return;
                }
            }
        }).start();
        ProxySelector system = ProxySelector.getDefault();
        // Requests to the clock host go through the local server acting as an HTTP proxy, and
        // every other URI uses the system selector saved just before.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "www.baidu.com".equals(uri.getHost()) ? List.of(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress("127.0.0.1", clock.getLocalPort()))) : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams("", false, peer.getGuid(), peer.getAccount(),
                    peer.getNickName(), "", 0, 0), Robolectric.buildActivity(FragmentActivity.class).setup().get(), "1");
            open(VideoInviteActivity.class);
            // If the invite screen had waited for the clock, a reply would already have gone out
            // and answered would be true; the invite must still reach the peer after that.
            assertFalse("the invite screen waited for the network clock", answered[0]);
            peerReceives(peer.getAccount(), "invite");
        } finally {
            // Releases any held request, restores the default proxy selector and closes the server
            // even when an assertion fails, so later tests get normal networking.
            answer.countDown();
            ProxySelector.setDefault(system);
            clock.close();
        }
    }

    @Test
    public void callerWithUnderTwoMinutesOfDiamondsIsAlertedOnTheFirstHeartbeat() {
        // Registered with 1 and "25" rather than through man, so this peer is not saved as the
        // current user and the call carries a price.
        UserBase peer = AppTestSupport.<Register>call(cb -> UserApi.register("lily", 1, "25", cb)).getUserBase();
        UserBase me = man("me");
        // 60 diamonds bought, 20 given as a gift: 40 left at her 20 a minute
        AlipayInfo order = AppTestSupport.call(cb -> UserApi.getAlipayInfo(UserPreference.getId(), "d60", cb));
        // The order string starts with "out_trade_no=<id>&…"; taking the first '&' part and
        // dropping that prefix leaves the id, which markPaid settles.
        backend.markPaid(order.getAliPayOrder().split("&")[0].substring("out_trade_no=".length()));
        // The gift is sent as "me", the user man just saved, which brings the balance down before
        // the call.
        AppTestSupport.<SendGiftsType>call(cb -> UserApi.sendGift(String.valueOf(peer.getGuid()), "7", "1", cb));
        signIn();
        backend.signals().loginForTest(peer.getAccount());

        PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams("", false, peer.getGuid(), peer.getAccount(),
                peer.getNickName(), "", 0, 0), Robolectric.buildActivity(FragmentActivity.class).setup().get(), "1");
        open(VideoInviteActivity.class);
        String channel = me.getGuid() + "" + peer.getGuid();
        peerReceives(peer.getAccount(), "invite");
        backend.signals().sendForTest(peer.getAccount(), "accept", me.getAccount(), channel, "");
        VideoActivity call = open(VideoActivity.class);

        // Nothing is sent to the peer and no time is advanced: the alert must come from the first
        // heartbeat's reply alone.
        waitFor("the low-balance alert", () -> call.getSupportFragmentManager().findFragmentByTag("alert") != null);
    }

    @Test
    public void calleeAcceptsAndPeerHangUpClosesTheCallScreen() {
        // Registered before the peer, so after both calls the peer is the saved user until
        // TestAccounts.login(me).
        UserBase me = man("me");
        UserBase peer = man("peer");
        // the peer's own device asks the server first, as its invite screen does
        AppTestSupport.<PurchaseHowMoneyDionmads>call(cb -> UserApi.sendVideoInvite("1", String.valueOf(me.getGuid()), "1", cb));
        TestAccounts.login(me);
        signIn();
        // Here the peer calls, so the channel is the peer's guid followed by mine, the reverse of
        // the caller's order.
        String channel = peerInvites(peer, me);
        VideoInviteActivity invite = open(VideoInviteActivity.class);
        // Accepting opens the call screen and sends "accept" to the peer's device.
        invite.findViewById(R.id.video_accept).performClick();
        VideoActivity call = open(VideoActivity.class);
        peerReceives(peer.getAccount(), "accept");

        backend.signals().joinForTest(channel, peer.getGuid(), true);
        FrameLayout remote = call.findViewById(R.id.video_remote);
        waitFor("the peer's video", () -> remote.getChildCount() == 1);
        // The peer leaving the channel, with no click in the app, is what must close the screen.
        backend.signals().leaveForTest(channel, peer.getGuid());
        closes(call);
    }

    @Test
    public void calleeRefusesAndThePeerHearsIt() {
        UserBase me = man("me");
        UserBase peer = man("peer");
        TestAccounts.login(me);
        signIn();
        String channel = peerInvites(peer, me);
        VideoInviteActivity invite = open(VideoInviteActivity.class);
        // The peer must receive a "refuse" carrying the same channel, and the invite screen must
        // close.
        invite.findViewById(R.id.video_reject).performClick();

        assertEquals(channel, peerReceives(peer.getAccount(), "refuse").get("channel").getAsString());
        closes(invite);
    }

    @Test
    public void ringingInviteOpensAgainWhenTheAppComesToTheFront() {
        UserBase me = man("me");
        UserBase peer = man("peer");
        TestAccounts.login(me);
        signIn();
        // A screen of the app is running before the invite arrives.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        peerInvites(peer, me);
        // Finishing the screen directly sends no refusal, so the invite is left ringing.
        open(VideoInviteActivity.class).finish();

        // another screen of the app starts while the invite still rings: the invite screen opens again
        Robolectric.buildActivity(FragmentActivity.class).setup();
        open(VideoInviteActivity.class);
    }

    @Test
    public void secondInviteScreenOpensThroughItsOwnStartAndRefuses() {
        UserBase peer = man("peer");
        man("me");
        // as the main screen starts it for an invite that came in
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Started directly with a parcelable, the way the main screen does, and without signIn.
        LaunchHelper.getInstance().launch(main, VideoInviteActivity2.class,
                new VideoInviteParcelable(true, peer.getGuid(), peer.getAccount(), peer.getNickName(), "", 0, 0));
        VideoInviteActivity2 invite = open(VideoInviteActivity2.class);
        assertEquals(peer.getNickName(), ((TextView) invite.findViewById(R.id.video_invite_nickname)).getText().toString());

        // Refusing starts the chat screen and finishes the invite screen.
        invite.findViewById(R.id.video_reject).performClick();
        assertEquals(ChatActivity.class.getName(), AppTestSupport.nextStartedActivity());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteToAnOfflinePeerShowsTheFailureAndCloses() throws InterruptedException {
        UserBase peer = man("peer");
        man("me");
        // The peer never signs in to signalling here, so the invitation cannot be delivered.
        signIn();

        PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams("", false, peer.getGuid(), peer.getAccount(),
                peer.getNickName(), "", 0, 0), Robolectric.buildActivity(FragmentActivity.class).setup().get(), "1");
        VideoInviteActivity invite = open(VideoInviteActivity.class);
        // five seconds of the app's clock, about as long in real time for the refusal to come back
        for (int i = 0; i < 50 && !invite.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The tip must show the failure text before the screen closes.
        assertEquals(invite.getString(R.string.video_invite_failed),
                ((TextView) invite.findViewById(R.id.video_invite_tip)).getText().toString());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void callerCancelsOnTheSecondInviteScreenOnceItsCountdownEnds() throws InterruptedException {
        UserBase peer = man("peer");
        man("me");
        signIn();
        Router.navigateToVideoInvite2(new RouteParams.VideoInviteParams("", false, peer.getGuid(), peer.getAccount(),
                peer.getNickName(), "", 0, 0));
        VideoInviteActivity2 invite = open(VideoInviteActivity2.class);

        // Eleven seconds of looper time run the countdown out before cancel is pressed.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        invite.findViewById(R.id.ll_cancel).performClick();
        assertTrue(invite.isFinishing());
        // the signalling's answers to the cancel reach the app before the next test
        settle();
    }

    @Test
    public void callHeartbeatRunsAsOneChain() throws InterruptedException {
        AtomicInteger beats = new AtomicInteger();
        // Every heartbeat is counted; the reply reports success with 3600 available seconds, far
        // more than the two minutes that trigger the low-balance alert.
        backend.route("video/heartbeat", r -> {
            beats.incrementAndGet();
            return "{\"isSucceed\":\"1\",\"connectStatus\":\"1\",\"beanStatus\":\"1\",\"avalibleSeconds\":3600}";
        });
        UserBase me = man("me");
        acceptedCall(me, man("peer"));

        // settle then gives the first reply time to arrive with the clock standing, so the
        // 20-second wait runs from that reply.
        waitFor("the first heartbeat", () -> beats.get() == 1);
        settle();
        // the next heartbeat is due 20 s after the first one's reply
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        settle();
        // Exactly two beats after 21 seconds: a second, duplicate schedule would push the count
        // higher.
        assertEquals(2, beats.get());
    }

    @Test
    public void messageWithBracesInACallIsShownAsText() {
        UserBase me = man("me");
        UserBase peer = man("peer");
        VideoActivity call = acceptedCall(me, peer);

        // The peer sends text containing braces; it must appear in the list exactly as sent.
        backend.signals().sendForTest(peer.getAccount(), "message", me.getAccount(), "", "我{笑}了");
        RecyclerView list = call.findViewById(R.id.video_chat_list);
        waitFor("the message", () -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates rows only during layout, so the list is measured and laid out at
        // 1000 by 1000 before its first child is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("我{笑}了", ((TextView) list.getChildAt(0).findViewById(R.id.item_video_msg)).getText().toString());
    }

    @Test
    public void tapOnTheCallBackgroundBeforeTheInputBarWasOpened() {
        UserBase me = man("me");
        VideoActivity call = acceptedCall(me, man("peer"));

        // The input bar has not been opened yet; a tap on the call background must make the
        // message bar visible.
        call.findViewById(R.id.video_root).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.video_chat_ll_msg).getVisibility());
    }

    @Test
    public void callScreenOpenedWithoutParamsClosesAtOnce() {
        // Built with no intent extras; the screen must finish during setup.
        ActivityController<VideoActivity> call = Robolectric.buildActivity(VideoActivity.class).setup();
        opened.add(call);
        assertTrue(call.get().isFinishing());
        // The finishing screen is still paused here, and tearDown destroys it through opened.
        call.pause();
    }

    /** The peer calls me (no price between two men, me registered first) and I accept; the call screen. */
    private VideoActivity acceptedCall(UserBase me, UserBase peer) {
        // the peer's own device asks the server first, as its invite screen does
        AppTestSupport.<PurchaseHowMoneyDionmads>call(cb -> UserApi.sendVideoInvite("1", String.valueOf(me.getGuid()), "1", cb));
        // The app must act as "me": man("peer") left the peer as the saved user.
        TestAccounts.login(me);
        signIn();
        peerInvites(peer, me);
        // The invite screen is opened and accepted in one step; the returned call screen is
        // already tracked in opened.
        open(VideoInviteActivity.class).findViewById(R.id.video_accept).performClick();
        return open(VideoActivity.class);
    }

    /** A second of real time for replies on their way to reach the app, its clock standing. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms real sleep, each followed by running only the tasks that are
        // already due, without moving the clock.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Registers a man (no call price between two men); he is then the signed-in user. */
    /** The peer's device signs in to signalling and invites me; the invite's channel. */
    private String peerInvites(UserBase peer, UserBase me) {
        // The peer signs in before sending, so the invite reaches the app over a live session.
        backend.signals().loginForTest(peer.getAccount());
        String channel = peer.getGuid() + "" + me.getGuid();
        // The payload is the JSON of the peer's AgoraParams stamped with the current time, carried
        // as the invite's last argument.
        backend.signals().sendForTest(peer.getAccount(), "invite", me.getAccount(), channel, new Gson().toJson(
                new AgoraParams(peer.getGuid(), peer.getNickName(), "", 0, 0, System.currentTimeMillis(), "")));
        return channel;
    }

    /**
     * Registers with 0 and "30" and saves the result as current; the last call made wins. For
     * example, man("me") followed by man("peer") leaves the peer saved.
     */
    private static UserBase man(String nickName) {
        UserBase user = AppTestSupport.<Register>call(cb -> UserApi.register(nickName, 0, "30", cb)).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }

    /** Signs the app's IM and signalling in, as Splash does. */
    private static void signIn() {
        // IM is started first; signalling then waits for status 0 after logout and status 2 after
        // login, so every test starts from a fresh session.
        BaseApplication.initIm();
        // the signalling client is one for the process: a session an earlier test left is signed out first
        AgoraManager.getInstance().logout();
        waitFor("signalling logout", () -> signal().getStatus() == 0);
        AgoraManager.getInstance().login();
        waitFor("signalling login", () -> signal().getStatus() == 2);
    }

    /**
     * Always the same process-wide client for the app context and key; signIn polls its status.
     */
    private static AgoraAPIOnlySignal signal() {
        return AgoraAPIOnlySignal.getInstance(BaseApplication.getAppContext(), AppKeys.appKey);
    }

    /** The call screens close a second after the channel is left: the clock is moved on until one has. */
    private static void closes(Activity screen) {
        // Each poll moves the looper clock on one second before it checks whether the screen is
        // finishing.
        waitFor(screen.getClass().getSimpleName() + " to close", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return screen.isFinishing();
        });
    }

    /**
     * Polls until some message of the given type has reached the account; when several match, the
     * last one in seenByPeer is returned.
     */
    private JsonObject peerReceives(String account, String type) {
        JsonObject[] found = new JsonObject[1];
        waitFor("the peer to receive " + type, () -> {
            seenByPeer.addAll(backend.signals().takeForTest(account));
            for (JsonObject message : seenByPeer) {
                if (type.equals(message.get("type").getAsString())) {
                    found[0] = message;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> screen) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent intent = app.getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, next[0]).setup();
        opened.add(controller);
        return controller.get();
    }
}
