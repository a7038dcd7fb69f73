/*
 * Drives the chat screen under Robolectric against a local backend and IM client. It checks text,
 * picture and voice messages, gifts, calls, blocking, auto replies and question popups. Each test
 * registers accounts through server calls, which leaves the last registered account signed in as
 * the local user, then opens the screen for a peer with open. Messages from the peer come from
 * peerSends, which signs in as the peer and then back, so tests must call it before reading the
 * local user's state. Every opened screen is kept in opened, so tearDown can destroy it before the
 * IM client is released and the backend stops.
 */
package world.app.ui.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.juzhionline.im.db.Message;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import world.example.app.AppTestSupport;
import world.example.app.ImagePaths;
import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.app.event.QAEvent;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.HostAutoReplyBean;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.PlatformInfo;
import world.okxv.wqd.data.model.QaMessage;
import world.okxv.wqd.data.model.QaMsg;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.photo.PhotoSelectActivityTest;
import world.okxv.wqd.ui.video.VideoInviteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Started anew for each test in setUp and stopped last in tearDown; tests use it directly to
     * mark orders paid, set switches and read recorded requests.
     */
    private Backend backend;
    /**
     * Holds every controller that open builds, so tearDown can destroy each one; screens a test
     * builds itself are destroyed inside that test.
     */
    private final List<ActivityController<ChatActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Started before anything else, since every test's first step registers an account through
        // a server call.
        backend = Backend.start(0);
        BaseApplication.initIm();
        // The splash screen stores the platform and its channel (fid).
        PlatformInfo platform = new PlatformInfo();
        platform.setFid(ImagePaths.imageCode11);
        PlatformPreference.setPlatformInfo(platform);
    }

    @After
    public void tearDown() {
        // destroyed, no chat stays registered for the IM broadcasts a later test's client sends
        for (ActivityController<ChatActivity> chat : opened) {
            chat.destroy();
        }
        // Released only after the screens are gone and before the backend stops; the next test's
        // setUp initialises the client again.
        BaseApplication.imClient.release();
        backend.stop();
    }

    @Test
    public void openShowsTitleAndStoredHistoryMarkedRead() {
        // The local account is registered second, so it is the signed-in one; the peer's message
        // is stored before the screen opens, so it arrives as history rather than as a live push.
        UserBase lily = TestAccounts.register("Lily");
        UserBase me = TestAccounts.register("Me");
        peerSends(lily, me, "hi there");

        ChatActivity chat = open(lily);
        // History loads off the main thread, so the row count is polled instead of read once.
        waitFor("the stored message", () -> list(chat).getAdapter().getItemCount() == 1);
        assertEquals("Lily", chat.toolbarLayout.binding.title.getText().toString());
        // Opening the chat clears the unread count for the signed-in id.
        assertEquals(0, BaseApplication.imClient.getUnreadCount(UserPreference.getId()));
    }

    @Test
    public void textIsExchangedWhileTheChatIsOpen() {
        UserBase lily = TestAccounts.register("Lily");
        UserBase me = TestAccounts.register("Me");
        ChatActivity chat = open(lily);

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("hello Lily");
        chat.findViewById(R.id.chat_send).performClick();
        // The sent row appears through the client's callback, hence the wait; the test expects
        // flag 1 on the user's own rows and 0 on received ones.
        waitFor("the sent row", () -> list(chat).getAdapter().getItemCount() == 1);
        assertEquals(1, ((Message) chat.getAdapter().getItemByPosition(0)).getFlag());
        // A successful send empties the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_text_input)).getText().toString());

        peerSends(lily, me, "hello you");
        waitFor("the reply", () -> list(chat).getAdapter().getItemCount() == 2);
        Message reply = (Message) chat.getAdapter().getItemByPosition(1);
        assertEquals("hello you", reply.getContent());
        assertEquals(0, reply.getFlag());
        // Lily got the first message.
        TestAccounts.login(lily);
        // Pulls the pending push under her session; the condition then expects two messages
        // between the two accounts.
        BaseApplication.imClient.onPushReceived(1);
        waitFor("Lily's copy", () -> BaseApplication.imClient.queryMessages(String.valueOf(me.getGuid()), String.valueOf(lily.getGuid())).size() == 2);
    }

    @Test
    public void textWithBracesIsShownAsTextOnBothSides() {
        UserBase lily = TestAccounts.register("Lily");
        UserBase me = TestAccounts.register("Me");
        ChatActivity chat = open(lily);

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("我{笑}了");
        chat.findViewById(R.id.chat_send).performClick();
        peerSends(lily, me, "{哭}");
        waitFor("both rows", () -> list(chat).getAdapter().getItemCount() == 2);
        // RecyclerView creates child views only on layout, so the list is measured and laid out by
        // hand before getChildAt can return rows.
        list(chat).measure(0, 0);
        list(chat).layout(0, 0, 1000, 2000);
        assertEquals("我{笑}了", ((TextView) list(chat).getChildAt(0).findViewById(R.id.item_chat_tv_right)).getText().toString());
        assertEquals("{哭}", ((TextView) list(chat).getChildAt(1).findViewById(R.id.item_chat_tv_left)).getText().toString());
    }

    @Test
    public void chatOpenedWithoutParamsClosesAtOnce() {
        // No intent is given, so the chatParams extra is missing.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        assertTrue(chat.get().isFinishing());
        // This controller is not in opened, so it is destroyed here.
        chat.destroy();
    }

    @Test
    public void herChosenAutoReplyAnswersTheFirstMessageOnce() {
        UserBase lily = TestAccounts.register("Lily");
        // Runs while the peer is signed in after her registration, so the reply and its status
        // belong to her: one reply is added, its guid is read from her type-1 list, and
        // updateStatus with "1" turns it on.
        AppTestSupport.<BaseModel>call(cb -> UserApi.addHostAutoReply("1", "1", "我在忙，晚点回你", "0", cb));
        String reply = AppTestSupport.<HostAutoReplyBean>call(UserApi::getHostAutoReply).getType1Reply().get(0).getGuid();
        AppTestSupport.<BaseModel>call(cb -> UserApi.updateStatus(reply, "1", cb));
        // Only now is the local user registered, which makes that user the signed-in sender.
        UserBase me = TestAccounts.register("Me");
        ChatActivity chat = open(lily);

        for (String text : new String[]{"在吗", "还在吗"}) {
            ((EditText) chat.findViewById(R.id.chat_text_input)).setText(text);
            chat.findViewById(R.id.chat_send).performClick();
            // Each send is awaited before the next, so the two texts keep their order.
            waitFor("sent: " + text, () -> contents(chat).contains(text));
        }
        // her message after his two: a second auto reply would come before it
        peerSends(lily, me, "好的");
        waitFor("her message", () -> contents(chat).contains("好的"));
        // The auto reply follows only the first text; the second text gets none.
        assertEquals(List.of("在吗", "我在忙，晚点回你", "还在吗", "好的"), contents(chat));
    }

    /**
     * Reads each row's content in adapter order, giving the sequence that the assertions compare.
     */
    private static List<String> contents(ChatActivity chat) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list(chat).getAdapter().getItemCount(); i++) {
            shown.add(((Message) chat.getAdapter().getItemByPosition(i)).getContent());
        }
        return shown;
    }

    @Test
    public void pictureFromTheAlbumIsSentAndStored() throws Exception {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        ChatActivity chat = open(lily);

        // The album button leads to the photo picker, where the helper chooses a test image and
        // the result returns to this screen.
        chat.findViewById(R.id.chat_album).performClick();
        PhotoSelectActivityTest.pickFromAlbum(PhotoSelectActivityTest.image());
        waitFor("the picture row", () -> list(chat).getAdapter().getItemCount() == 1);
        Message picture = (Message) chat.getAdapter().getItemByPosition(0);
        // Type 3 is what the test expects for a picture, and the stored url must name an existing
        // local file.
        assertEquals(3, picture.getType());
        assertTrue(new File(picture.getUrl()).exists());
    }

    @Test
    public void voiceIsRecordedSentAndStored() throws Exception {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        ChatActivity chat = open(lily);
        // Switches the input bar to the hold-to-talk button.
        chat.findViewById(R.id.chat_switch).performClick();
        View voice = chat.findViewById(R.id.chat_voice);

        // The press starts recording; the recording path is read only after it.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The emulated microphone writes nothing, so the test fills the file being recorded.
        Field presenter = ChatActivity.class.getDeclaredField("chatPresenter");
        presenter.setAccessible(true);
        Field path = ChatPresenter.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        // Reads the presenter's recordPath by reflection and writes 2048 zero bytes to it, so the
        // send finds a non-empty file.
        Files.write(new File((String) path.get(presenter.get(chat))).toPath(), new byte[2048]);
        // Advances the main looper by 1500 ms, matching the up event's time, so the press lasts
        // that long.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));

        waitFor("the voice row", () -> list(chat).getAdapter().getItemCount() == 1);
        // Type 2 is what the test expects for voice.
        assertEquals(2, ((Message) chat.getAdapter().getItemByPosition(0)).getType());
    }

    @Test
    public void voiceDraggedUpToCancelIsNeverSent() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        ChatActivity chat = open(lily);
        chat.findViewById(R.id.chat_switch).performClick();
        View voice = chat.findViewById(R.id.chat_voice);

        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // A move to y -200, above the button, followed by a release there, is the cancel gesture.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_MOVE, 10, -200, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, -200, 0));
        // past the 60 s limit of a recording: a send of the deleted file would fail with a toast
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // For two more seconds of wall time, idles the looper so that any late callback from other
        // threads lands before the checks.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        // No toast and no row show that no send was attempted.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, list(chat).getAdapter().getItemCount());
    }

    @Test
    public void nonVipManWhoMayNotSendIsLedToTheVipPage() {
        UserBase lily = TestAccounts.register("Lily");
        // A man registered last is the signed-in user; without VIP, the screen keeps him from
        // sending.
        registerMan("Tom");
        ChatActivity chat = open(lily);
        // The receive button takes the input bar's place and leads to the VIP page too.
        assertEquals(android.view.View.VISIBLE, chat.findViewById(R.id.chat_activity_btn_receive).getVisibility());

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("hi");
        chat.findViewById(R.id.chat_send).performClick();
        // The send press starts the VIP screen instead of sending.
        assertTrue(nextStartedActivity().endsWith("VipActivity"));
    }

    @Test
    public void giftIsRefusedWithoutDiamondsAndTheBuyDialogOpens() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        // Stores the gift list and diamond packs that the gift and buy dialogs read from
        // preferences.
        saveGiftList();
        ChatActivity chat = open(lily);

        chat.findViewById(R.id.chat_activity_iv_send_gifts).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The give button of the gift dialog just shown; with no diamonds, it leads to the buy
        // dialog.
        gifts.findViewById(R.id.dialog_give_gift_iv_give).performClick();
        // The buy dialog is told apart from the gift dialog by being a newer dialog that holds the
        // diamond-pack list.
        waitFor("the buy-diamonds dialog", () -> ShadowDialog.getLatestDialog() != gifts
                && ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_recyclerview) != null);
        // A refused gift adds no row.
        assertEquals(0, list(chat).getAdapter().getItemCount());
    }

    @Test
    public void giftWithEnoughDiamondsIsPaidAndShownInTheChat() {
        UserBase lily = TestAccounts.register("Lily");
        registerMan("Tom");
        // Creates a diamond order for the signed-in man. The trade number is the first &-separated
        // field of the order string minus its out_trade_no= prefix: out_trade_no=42&x=1 gives 42,
        // and markPaid settles that order on the backend.
        AlipayInfo order = AppTestSupport.call(cb -> UserApi.getAlipayInfo(UserPreference.getId(), "d60", cb));
        backend.markPaid(order.getAliPayOrder().split("&")[0].substring("out_trade_no=".length()));
        // the backend's message intercept is switched off, so the gift's message goes out
        backend.setSwitch("closeMsgInterceptSwitch", 1);
        saveGiftList();
        ChatActivity chat = open(lily);

        chat.findViewById(R.id.chat_activity_iv_send_gifts).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_give_gift_iv_give).performClick();
        // Each poll makes a full server call for the man's own info and waits until his count
        // drops below 60.
        waitFor("the gift paid", () -> AppTestSupport.<MyInfo>call(UserApi::getMyInfo).getUserDetail().getUserBean().getCounts() < 60);
        waitFor("the gift row", () -> list(chat).getAdapter().getItemCount() == 1);
    }

    @Test
    public void giftDialogOpensWithAListOfFewerThanEighteenGifts() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        // A one-gift list with price 1, set directly instead of fetched.
        PayPreference.saveSendGifts("{\"giftList\":[{\"giftId\":\"1\",\"giftName\":\"玫瑰\",\"giftUrl\":\"\",\"price\":1}]}");
        ChatActivity chat = open(lily);

        chat.findViewById(R.id.chat_activity_iv_send_gifts).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The amount-due text is expected to read 1, the one gift's price.
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_give_gift_tv_need_pay_dionmads)).getText().toString());
    }

    @Test
    public void blockFromTheToolbarReachesTheBackend() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        ChatActivity chat = open(lily);

        // The toolbar's right image opens a bottom sheet of report and block entries.
        chat.toolbarLayout.binding.rightImage.performClick();
        waitFor("the report/block sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        // Clicks the sheet's second entry, which the test expects to block the peer.
        items.getChildAt(1).performClick();
        // Polls the backend's block status for the peer, as the signed-in user, until it is
        // non-zero.
        waitFor("the block", () -> AppTestSupport.<BlockBean>call(cb -> UserApi.getBlockStatus(String.valueOf(lily.getGuid()), cb))
                .getIsBlock() != 0);
    }

    @Test
    public void videoButtonInvitesThePeerToAVideoCall() {
        // between two men a call costs nothing, so the invite goes out
        UserBase bob = registerMan("Bob");
        registerMan("Tom");
        // The peer is the first man; the second man is signed in and makes the call.
        ChatActivity chat = open(bob);

        chat.findViewById(R.id.chat_iv_video).performClick();
        Intent[] next = new Intent[1];
        // The intent is kept in a one-slot array, because the lambda can only assign through an
        // effectively final reference.
        waitFor("the invite screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The invite screen is built from the captured intent to check its tip text; it is not in
        // opened, so it is destroyed here.
        ActivityController<VideoInviteActivity> invite = Robolectric.buildActivity(VideoInviteActivity.class, next[0]).setup();
        assertEquals(invite.get().getString(R.string.video_invite),
                ((TextView) invite.get().findViewById(R.id.video_invite_tip)).getText().toString());
        invite.destroy();
    }

    @Test
    public void callToAPricedUserWithoutDiamondsOpensTheBuyDialog() {
        UserBase lily = TestAccounts.register("Lily");
        // A man calls a woman, with saveGiftList supplying the diamond packs; having no diamonds,
        // he is shown the buy dialog.
        registerMan("Tom");
        saveGiftList();
        ChatActivity chat = open(lily);

        chat.findViewById(R.id.chat_iv_video).performClick();
        waitFor("the buy-diamonds dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_recyclerview) != null);
    }

    @Test
    public void questionPopupSendsTheChosenAnswer() {
        UserBase lily = TestAccounts.register("Lily");
        TestAccounts.register("Me");
        ChatActivity chat = open(lily);
        // A question with two answers, parsed with Gson into the app's model.
        QaMessage question = new Gson().fromJson("{\"questionContent\":\"周末做什么？\",\"answers\":["
                + "{\"answerId\":\"a1\",\"answer\":\"看电影\"},{\"answerId\":\"a2\",\"answer\":\"爬山\"}]}", QaMessage.class);

        // Posting the event on the default EventBus makes the open screen show the popup.
        EventBus.getDefault().post(new QAEvent(question, lily.getAccount(), String.valueOf(lily.getGuid()),
                new Gson().fromJson("{\"msgId\":\"qa-1\"}", QaMsg.class)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView answers = popup.getContentView().findViewById(R.id.dialog_qa_receive_recyclerview);
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 1000);
        // Clicks the second answer, a2.
        answers.getChildAt(1).performClick();

        // The backend records the answer under "qa"; after that, a message to the peer must reach
        // the local store.
        waitFor("the answer recorded", () -> !backend.records("qa").isEmpty());
        assertEquals("爬山", backend.records("qa").get(0).get("answer").getAsString());
        waitFor("the answer sent to her", () -> BaseApplication.imClient.queryMessages(String.valueOf(lily.getGuid()),
                UserPreference.getId()).size() == 1);
    }

    private ChatActivity open(UserBase peer) {
        // The peer's guid, account and nickname travel as JSON in the chatParams extra, the form
        // the screen reads on create.
        RouteParams.ChatParams params = new RouteParams.ChatParams(peer.getGuid(), peer.getAccount(), peer.getNickName(), "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatParams", new Gson().toJson(params));
        // setup runs create, start and resume; the controller is kept for tearDown.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(chat);
        return chat.get();
    }

    private static RecyclerView list(ChatActivity chat) {
        return chat.findViewById(R.id.chat_list);
    }

    /** The peer sends through the IM client under her own session; then the app is back as me. */
    private static void peerSends(UserBase peer, UserBase me, String text) {
        TestAccounts.login(peer);
        // Holds whichever callback answers, bean or failure text, so the wait ends either way.
        Object[] done = new Object[1];
        BaseApplication.imClient.sendMessage(new SendMessageParam(String.valueOf(me.getGuid()), me.getAccount(), "", "",
                String.valueOf(peer.getGuid()), text, 1), new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                done[0] = bean;
            }

            @Override
            public void onFailure(int code, String msg) {
                done[0] = msg;
            }
        });
        waitFor("the peer's send", () -> done[0] != null);
        // Signing back in and pulling the push delivers the text to the local user.
        TestAccounts.login(me);
        BaseApplication.imClient.onPushReceived(1);
    }

    private static UserBase registerMan(String name) {
        // Gender 0 and age "30", against 1 and "25" in TestAccounts.register; the man becomes the
        // signed-in user.
        UserBase man = AppTestSupport.<Register>call(cb -> UserApi.register(name, 0, "30", cb)).getUserBase();
        UserPreference.saveUserInfo(man);
        return man;
    }

    private static void saveGiftList() {
        // Fetched through a server call and stored in PayPreference, where the gift dialog reads
        // it.
        PayPreference.saveSendGifts(AppTestSupport.<String>call(UserApi::getSendGifts));
        // The main screen stores the diamond packs the buy dialog offers.
        PayPreference.saveDiamondInfo(AppTestSupport.<String>call(cb -> UserApi.getDiamondInfo("", cb)));
    }
}
