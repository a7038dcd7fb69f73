/*
 * Opens another user's profile screen, as from a home card, against a Backend started for each
 * test, and checks what it shows and what its buttons send. setUp signs in as her to upload one
 * photo and set her sign through the API. It then registers a second user, so the app is signed in
 * as him; herId is taken before that switch. open passes herId in a UserDetailParcelable and waits
 * for her nickname, so her data has arrived. detail and the block status calls read her state back
 * from the backend, which is how follows, greetings and blocks are confirmed.
 */
package world.okxv.wqd.ui.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import world.app.common.CommonUtils;
import world.example.app.R;
import world.example.app.parcelable.UserDetailParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.PlatformInfo;
import world.okxv.wqd.data.model.UpLoadMyInfo;
import world.okxv.wqd.data.model.UpLoadMyPhoto;
import world.okxv.wqd.data.model.UploadInfoParams;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.detail.banner.Banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.detail.DetailTestSupport.call;
import static world.okxv.wqd.ui.detail.DetailTestSupport.register;

/**
 * Another user's profile opened as from the home cards (a man looking at a woman), against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    private Backend backend;
    /**
     * The registered user's base data, used later by the video test for her guid.
     */
    private UserBase her;
    private String herId;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        her = register("丽丽", 1, "22");
        // The upload needs only a file, so three bytes are written to keep it from being empty.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        call((world.okxv.wqd.data.net.DataCallback<UpLoadMyPhoto> cb) -> UserApi.uploadFile(photo, false, cb));
        UploadInfoParams info = new UploadInfoParams();
        // The sign is stored as the code "5". showsHerSignByItsChineseName expects the name the
        // screen shows for that code.
        info.setSign("5");
        call((world.okxv.wqd.data.net.DataCallback<UpLoadMyInfo> cb) -> UserApi.updateUserInfo(info, cb));
        herId = String.valueOf(her.getGuid());
        // Registering again signs the app in as the viewer; the upload and update above were made
        // as her.
        register("大伟", 0, "30");
    }

    /** Screens opened by a test, destroyed after it so that none of their pending layout passes outlives it. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        // Each opened screen is paused, stopped and destroyed before the backend stops, so no
        // layout pass or request from it runs after the test.
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private UserDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new UserDetailParcelable(herId, 1));
        // setup runs create, start and resume, and the controller is kept so tearDown can shut the
        // screen down.
        org.robolectric.android.controller.ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class, intent).setup();
        opened.add(controller);
        UserDetailActivity activity = controller.get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        waitFor("her profile", () -> "丽丽".equals(nickname.getText().toString()));
        return activity;
    }

    /**
     * The Banner's first child is its ViewPager, and the page count comes from that pager's
     * adapter.
     */
    private static int bannerPages(UserDetailActivity activity) {
        Banner banner = activity.findViewById(R.id.banner);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void showsTheOtherUsersDataAndPhotos() {
        UserDetailActivity activity = open();

        // Her age "22" shows with the 岁 suffix, and her gender 1 shows as "女".
        assertEquals("22岁", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_base_sex)).getText().toString());
        // her avatar, then her photo
        assertEquals(2, bannerPages(activity));
    }

    @Test
    public void showsHerSignByItsChineseName() {
        // the splash screen stores the default country, which reads the signs' Chinese names
        PlatformInfo platform = new PlatformInfo();
        platform.setCountry(CommonUtils.getDefaultCountry());
        PlatformPreference.setPlatformInfo(platform);
        UserDetailActivity activity = open();

        assertEquals("狮子座", ((TextView) activity.findViewById(R.id.tv_detail_sign)).getText().toString());
    }

    @Test
    public void followThenUnfollow() {
        UserDetailActivity activity = open();
        // The same view toggles, so the first tap follows and the second unfollows.
        View follow = activity.findViewById(R.id.user_info_iv_follow);

        follow.performClick();
        // isFollow comes back from her detail as the string "1" or "0".
        waitFor("the follow", () -> "1".equals(detail().getUserDetail().getIsFollow()));
        follow.performClick();
        waitFor("the unfollow", () -> "0".equals(detail().getUserDetail().getIsFollow()));
    }

    /**
     * Read while signed in as the viewer, so the follow and greeting flags are the viewer's
     * towards her.
     */
    private UserDetailforOther detail() {
        return call((world.okxv.wqd.data.net.DataCallback<UserDetailforOther> cb) -> UserApi.getUserDetailForOther(herId, cb));
    }

    @Test
    public void sayHelloOnce() {
        UserDetailActivity activity = open();
        TextView label = activity.findViewById(R.id.tv_say_hello);

        // One tap on the greeting action changes the label and makes the backend report isSayHello
        // as 1.
        activity.findViewById(R.id.user_detail_ll_say_hello).performClick();

        waitFor("the greeted look", () -> "已打招呼".equals(label.getText().toString()));
        assertEquals(1, detail().getUserDetail().getIsSayHello());
    }

    @Test
    public void messageNeedsVipForAMan() {
        UserDetailActivity activity = open();
        // not VIP: the message, voice and video buttons are hidden and a tap leads to the VIP screen
        assertEquals(View.GONE, activity.findViewById(R.id.user_detail_ll_send_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_detail_iv_send_gifts).getVisibility());
        // Without VIP, this tap starts a screen whose class name contains "Vip".
        activity.findViewById(R.id.user_detail_tv_send_msg).performClick();
        assertTrue(nextStartedActivity().contains("Vip"));
    }

    @Test
    public void vipOpensTheChat() {
        // The VIP flag is set before the screen opens, and with it the video and gift buttons are
        // visible.
        UserPreference.setIsVip(true);
        UserDetailActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_detail_msg_video).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_detail_iv_send_gifts).getVisibility());

        activity.findViewById(R.id.user_detail_tv_send_msg).performClick();

        // With VIP, the message tap starts the chat screen directly.
        assertEquals("world.app.ui.chat.ChatActivity", nextStartedActivity());
    }

    @Test
    public void doNotDisturbBlocksCalls() {
        // Status "3" leads the screen into its do-not-disturb handling, as the toast expected
        // below shows.
        UserPreference.setStatus("3");
        UserDetailActivity activity = open();

        activity.findViewById(R.id.user_detail_ll_send_video).performClick();

        assertEquals("您当前处于勿扰模式，请从设置中修改状态", ShadowToast.getTextOfLatestToast());
        // The video tap only shows the toast and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void reportSheetOpensReportAndBlocksThenUnblocks() {
        UserDetailActivity activity = open();
        View rightText = activity.findViewById(R.id.right_text);

        // The right text opens a sheet, and the sheet's report row starts ReportActivity.
        rightText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_rl_report).performClick();
        assertEquals(ReportActivity.class.getName(), nextStartedActivity());

        // Each block tap is confirmed on the backend with getBlockStatus before the next tap. That
        // way the sheet opened for the second tap reads the blocked state and offers the cancel
        // label.
        blockTap(rightText, activity.getString(R.string.block));
        waitFor("the block", () -> call((world.okxv.wqd.data.net.DataCallback<BlockBean> cb) -> UserApi.getBlockStatus(herId, cb)).getIsBlock() == 1);
        blockTap(rightText, activity.getString(R.string.block_cancel));
        waitFor("the unblock", () -> call((world.okxv.wqd.data.net.DataCallback<BlockBean> cb) -> UserApi.getBlockStatus(herId, cb)).getIsBlock() == 0);
    }

    /** Opens the sheet, waits for its label to show the block state it reads, and taps the block row. */
    private static void blockTap(View rightText, String label) {
        rightText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView shown = sheet.findViewById(R.id.tv_block);
        waitFor("the block state", () -> label.equals(shown.getText().toString()));
        sheet.findViewById(R.id.dialog_rl_lahei).performClick();
    }

    @Test
    public void videoPageOpensTheShortPlayer() {
        // A video show added for her becomes the first banner page, ahead of her avatar.
        backend.addVideoShow(her.getGuid(), "http://video.test/her.mp4", "http://video.test/her.jpg");
        UserDetailActivity activity = open();
        Banner banner = activity.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Pager pages become child views only after the pager has laid them out, so the test waits
        // for at least one before taking getChildAt(0).
        waitFor("the banner pages", () -> pager.getChildCount() > 0);

        // the video comes first
        pager.getChildAt(0).performClick();

        Intent[] started = new Intent[1];
        // The started intent is polled because the player is reached asynchronously. The
        // assignment inside the lambda keeps the intent for the checks below.
        waitFor("the player", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ShortPlayActivity.class.getName(), started[0].getComponent().getClassName());
        // The started intent is replayed into a new ShortPlayActivity to check that the video URL
        // reaches its VideoView.
        ShortPlayActivity player = Robolectric.buildActivity(ShortPlayActivity.class, started[0]).setup().get();
        VideoView video = player.findViewById(R.id.video_player);
        assertEquals("http://video.test/her.mp4", shadowOf(video).getVideoURIString());
    }
}
