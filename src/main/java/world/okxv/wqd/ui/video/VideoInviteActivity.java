/*
 * Runs the video invite screen for either side of a call. The Autowired field or initParams
 * supplies inviteParams, and initView fills the screen, picks the inviter or invitee layout and
 * roomKey, and builds the InvitePresenter. initData and initListener both read state that initView
 * sets, so initView must run first. initData wires the buttons and, for the inviter only, the
 * camera surface, and initListener sends the invite. The presenter reports back through the
 * PreviewView methods and AgoraEvent messages. A shared main-thread handler holds the connect
 * flags and the per-second cancel countdown.
 */
package world.okxv.wqd.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.data.model.AgoraParams;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.SaveVideoInvitePreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AgoraEvent;
import world.example.app.event.VideoInviteFinishEvent;
import world.example.app.parcelable.VideoInviteParcelable;
import world.okxv.wqd.ui.video.contract.PreviewContract;
import world.okxv.wqd.ui.video.presenter.InvitePresenter;
import world.okxv.wqd.view.CustomVideoPlayer;

/**
 * @Description：视频邀请中间页面
 */
@Route(path = "/chat/video_invite")
public class VideoInviteActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, View.OnClickListener, PreviewContract.PreviewView {

    /**
     * Filled by the generated ARouter injector from the videoInviteParams extra, or rebuilt in
     * initParams from a Parcelable; initView closes the screen when it is still null.
     */
    @Autowired(name = "videoInviteParams")
    RouteParams.VideoInviteParams inviteParams;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void setTransparentWindowFlags() {
        super.setTransparentWindowFlags();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void initParams(Parcelable params) {
        // Injection runs before the Parcelable check, so when params is non-null the value built
        // below replaces whatever inviteParams already held.
        Router.inject(this);
        if (params == null) {
            return;
        }

        VideoInviteParcelable parcelable = (VideoInviteParcelable) params;
        // A Parcelable always yields the invitee side (isInvited true) and passes 0 as the eighth
        // constructor argument.
        inviteParams = new RouteParams.VideoInviteParams(parcelable.channelId, true,
                parcelable.uId, parcelable.account, parcelable.nickname,
                parcelable.avatarUrl, parcelable.type, 0, parcelable.videoUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_invite;
    }

    @BindView(R.id.video_invite_tip)
    TextView mTvVideoTip;
    @BindView(R.id.video_reject)
    TextView mTvVideoReject;
    @BindView(R.id.video_accept)
    TextView mTvVideoAccept;
    @BindView(R.id.video_invite_preview)
    SurfaceView mSurfaceView;
    @BindView(R.id.video_invite_avatar_big)
    ImageView mIvAvatarBig;
    @BindView(R.id.video_invite_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.video_invite_nickname)
    TextView mTvNickname;
    @BindView(R.id.video_cancel)
    TextView mTvVideoCancel;
    @BindView(R.id.video_invite_mask)
    View mMaskView;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    InvitePresenter presenter;
    SurfaceHolder surfaceHolder;

    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlay;

    @Override
    protected void initView() {
        Log.e("AAAAA", "VideoInviterActivity====initViews");
        // The rest of initView reads inviteParams, so without it the screen closes at once.
        if (inviteParams == null) {
            finish();
            return;
        }

        //显示好友信息
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(inviteParams.imageUrl)
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .imageView(mIvAvatar)
                .build());
        mTvNickname.setText(inviteParams.nickname);

        //显示视频邀请信息
        if (inviteParams.type == 1) {
            mTvVideoTip.setText(getString(inviteParams.isInvited ? R.string.video_invited2 : R.string.video_invite2));
        } else {
            mTvVideoTip.setText(getString(inviteParams.isInvited ? R.string.video_invited : R.string.video_invite));
        }

        //按钮显示状态
        llCancel.setVisibility(inviteParams.isInvited ? View.GONE : View.VISIBLE);
        mTvVideoReject.setVisibility(inviteParams.isInvited ? View.VISIBLE : View.GONE);
        mTvVideoAccept.setVisibility(inviteParams.isInvited ? View.VISIBLE : View.GONE);
        //显示好友信息(被邀请者视角)
        if (inviteParams.isInvited) {
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(inviteParams.imageUrl)
                    .placeHolder(CommonUtils.randomPhotoIcon())
                    .error(CommonUtils.randomPhotoIcon())
                    .imageView(mIvAvatarBig)
                    .build());
            mIvAvatarBig.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            // The invited side joins the channel from the invite. It is marked connected right
            // away through MSG_CONNECTED.
            roomKey = inviteParams.channelId;
            handler.sendEmptyMessage(MSG_CONNECTED);
            if (!TextUtils.isEmpty(inviteParams.videoUrl)) {
                startVideoPlayback();
            }
        } else {
            // On the inviter side the cancel icon starts as the disabled variant, the countdown
            // begins one second later, and the live camera surface is shown instead of the big
            // avatar.
            ivCancel.setImageResource(R.drawable.iv_video_negative_no);
            handler.sendEmptyMessageDelayed(MSG_CANCEL_COUNTDOWN, 1000);
            mIvAvatarBig.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            // String concatenation of the own id and the invitee guid, e.g. id "123" and guid 456
            // give the room key "123456".
            roomKey = UserPreference.getId() + inviteParams.guid;
        }
        // Created after roomKey is set; initData, the surface callbacks, the click handlers and
        // initListener all depend on this presenter.
        presenter = new InvitePresenter(this,
                inviteParams.guid, inviteParams.account,
                inviteParams.nickname, "", inviteParams.type, inviteParams.imageUrl);
        // The second sendInviteRecord argument is "1" when an invite starts and "2" on cancel. The third
        // is "2" for type 1 and "1" otherwise.
        if (!inviteParams.isInvited) {
            if (inviteParams.type == 1) {
                presenter.sendInviteRecord(String.valueOf(inviteParams.guid), "1", "2");
            } else {
                presenter.sendInviteRecord(String.valueOf(inviteParams.guid), "1", "1");
            }
        }
        // One second in, a non-empty Yejiao string replaces the tip, and the Yejiao time is saved
        // as one minute before now (now minus 60,000 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //有夜交内容时覆盖时间并显示
                if (!TextUtils.isEmpty(DataPreference.getYejiaoString())) {
                    DataPreference.saveYeJiaoTime(System.currentTimeMillis() - (1000 * 60));
                    mTvVideoTip.setText(DataPreference.getYejiaoString());
                }
            }
        }, 1000);
        handler.sendEmptyMessageDelayed(MSG_STARTED, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("AAAAA", "VideoInviterActivity====onNewIntent");
    }

    /**
     * Loops the invite's video; the player stays hidden until its callback fires and
     * showVideoPlayer makes it visible.
     */
    private void startVideoPlayback() {
        videoPlay.setLooping(true);
        videoPlay.initPlayer();
        videoPlay.setVideoSource(inviteParams.videoUrl);
        videoPlay.setCallback(() -> showVideoPlayer());
    }

    private void showVideoPlayer() {
        videoPlay.setVisibility(View.VISIBLE);
    }


    /**
     * Shared by all three buttons, so any click that gets through blocks every button for the next
     * 1000 ms.
     */
    private long lastClickTime = 0L;

    @Override
    protected void initData() {
        llCancel.setOnClickListener(this);
        mTvVideoReject.setOnClickListener(this);
        mTvVideoAccept.setOnClickListener(this);
        // Only the inviter registers for surface events, so only that side reaches
        // checkPermissions and release through them; for the invitee surfaceHolder stays null and
        // getSurfaceHolder returns null.
        if (!inviteParams.isInvited) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Permission checking starts only once the preview surface exists, and presenter.release
        // runs when that surface is destroyed.
        presenter.checkPermissions();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        presenter.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                //倒计时结束前不能取消
                if (cancelCountdown <= 0) {
                    // The music stops on any tap after the countdown, even one the 1000 ms check
                    // below then ignores.
                    CommonUtils.stopInviteMusic();
                    if (System.currentTimeMillis() - lastClickTime > 1000L) {
                        lastClickTime = System.currentTimeMillis();
                        presenter.cancelInvite(roomKey, inviteParams.account, String.valueOf(inviteParams.guid));
                        // The cancel record uses "2" as its second argument with the same type
                        // mapping as the start record in initView.
                        if (inviteParams.type == 1) {
                            presenter.sendInviteRecord(String.valueOf(inviteParams.guid), "2", "2");
                        } else {
                            presenter.sendInviteRecord(String.valueOf(inviteParams.guid), "2", "1");
                        }
                        vibrate(this);
                    }
                }
                break;
            case R.id.video_reject:
                // Music stops before the debounce check, so even an ignored repeat tap silences
                // it.
                CommonUtils.stopInviteMusic();
                if (System.currentTimeMillis() - lastClickTime > 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    handler.sendEmptyMessage(MSG_CLOSE);
                    // The invitee refuses using the invite's channelId as the room key, then the
                    // chat with the same user opens.
                    presenter.refuseInvite(roomKey, inviteParams.account, String.valueOf(inviteParams.guid));
                    Router.navigateToChat(new RouteParams.ChatParams(inviteParams.guid, inviteParams.account, inviteParams.nickname, inviteParams.imageUrl));
                    vibrate(this);
                }
                break;
            case R.id.video_accept:
                // The MP3 flag is cleared before the debounce check, so a repeated tap still
                // clears it.
                SaveVideoInvitePreference.setPlayMp3(false);
                if (System.currentTimeMillis() - lastClickTime > 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    // After the presenter is asked to accept, the screen closes itself 3 s later
                    // without opening the chat, unlike reject.
                    presenter.requestInvite(roomKey, inviteParams.account);
                    vibrate(this);
                    // 3秒后关闭页面
                    new Handler().postDelayed(() -> finishSelf(), 3000);
                }
                break;
        }
    }

    private void finishSelf() {
        finish();
    }

    /**
     * Set in initView, to the invite's channelId for the invitee and to own id plus guid for the
     * inviter; every presenter invite call receives it.
     */
    private String roomKey;

    @Override
    protected void initListener() {
        if (!inviteParams.isInvited) {
            // The payload is a Gson JSON of the own id parsed as an int, nickname, small image,
            // call type, call duration, network time and own video; parseInt throws if the stored
            // id is not numeric.
            presenter.startInvite(roomKey, inviteParams.account, new Gson().toJson(
                    new AgoraParams(Integer.parseInt(UserPreference.getId()),
                            UserPreference.getNickname(), UserPreference.getSmallImage(), inviteParams.type, inviteParams.callDuration,
                            CommonUtils.fetchNetworkTime(), UserPreference.getUserVideo())));

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开时清除夜交缓存
        DataPreference.saveYejiaoString(0);
        // This runs on every pause, not only when the screen finishes.
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(MSG_CLOSE);
        Log.e("AAAAA", "VideoInviterActivity====onDestroy");
    }

    /**
     * Message codes for the handler below. MSG_CLOSE and MSG_STARTED change no state there.
     */
    private static final int MSG_CONNECTED = 1;//结束响铃，标记为已接通
    private static final int MSG_CLOSE = 3;
    private static final int MSG_STARTED = 5;
    private static final int MSG_CANCEL_COUNTDOWN = 6;//取消倒数

    /**
     * The screen starts as ringing and not connected; only MSG_CONNECTED changes either flag.
     */
    private boolean isRing = true;//还在响铃
    private boolean isConnected = false;//是否已接通
    /**
     * Seconds left before cancel is allowed; each MSG_CANCEL_COUNTDOWN takes one off until it
     * reaches 0.
     */
    private int cancelCountdown = 10;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECTED:
                    // The isRing guard makes connecting take effect once, however many
                    // MSG_CONNECTED messages arrive.
                    if (isRing) {
                        isConnected = true;
                        isRing = false;
                    }
                    break;
                case MSG_CLOSE:
                    break;
                case MSG_CANCEL_COUNTDOWN:
                    // Trace: the first tick turns 10 into 9 and shows "9s"; the tenth shows "0s";
                    // the eleventh swaps in the active cancel icon, hides the text and stops
                    // rescheduling.
                    if (cancelCountdown < 1) {
                        ivCancel.setImageResource(R.drawable.ic_video_negative);
                        tvCancelTime.setVisibility(View.GONE);
                    } else {
                        cancelCountdown--;
                        tvCancelTime.setText(cancelCountdown + "s");
                        handler.sendEmptyMessageDelayed(MSG_CANCEL_COUNTDOWN, 1000);
                    }
                    break;
                default:
            }
        }
    };

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType type) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    public void hideLoading() {
        // Hiding the loading state here means hiding the camera preview surface.
        mSurfaceView.setVisibility(View.GONE);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void showTip(String text) {
        // Null or empty text leaves the current tip in place.
        if (!TextUtils.isEmpty(text)) {
            mTvVideoTip.setText(text);
        }
    }

    @Override
    public void finishActivity(int seconds) {
        // The delay is seconds times 1000 ms, e.g. 1 gives 1000 ms; then the screen closes and the
        // chat with this user opens.
        new Handler().postDelayed(() -> finishAndNotify(), seconds * 1000);
    }

    private void finishAndNotify() {
        finish();
        Router.navigateToChat(new RouteParams.ChatParams(inviteParams.guid, inviteParams.account, inviteParams.nickname, inviteParams.imageUrl));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        // Delivered on the main thread and handed straight to the presenter, which must already
        // exist from initView.
        presenter.onAgoraEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoInviteFinishEvent event) {
        CommonUtils.stopInviteMusic();
        // The other side cancelled: after one second the screen closes and the chat with that user
        // opens.
        finishActivity(1);
        Toast.makeText(context, "对方已取消视频邀请", Toast.LENGTH_SHORT).show();
    }

    // 防止用户误出界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and onBackPressed is empty, so neither one closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /*
     * 需要 android.permission.VIBRATE 权限
     * 震动 88 毫秒
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(88);
    }

    @Override
    public void onBackPressed() {
    }

}
