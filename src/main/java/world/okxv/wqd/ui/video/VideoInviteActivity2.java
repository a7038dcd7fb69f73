/*
 * Runs the video-call invite screen for both an incoming invite (reject and accept) and an
 * outgoing one (cancel, locked by a countdown). Params come from ARouter injection or a
 * VideoInviteParcelable in initParams. initView then picks the layout and derives conversationId,
 * which every exit path reuses. A main-thread Handler runs the cancel countdown (message 6), the
 * 30 s auto-close for non-VIP users (message 4) and the busy toast (message 5). Button taps and
 * EventBus events from the call layer end the screen by opening the chat or video-chat screen,
 * with one shared 1 s debounce stamp across them.
 */
package world.okxv.wqd.ui.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.example.app.R;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.PurchaseHelper;
import world.okxv.wqd.data.model.InviteEvent2;
import world.okxv.wqd.data.model.VideoStop;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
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
 * 视频邀请界面
 */
@Route(path = "/chat/video_invite2")
public class VideoInviteActivity2 extends BaseFragmentActivity implements View.OnClickListener, PreviewContract.PreviewView {
    @BindView(R.id.video_invite_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.video_invite_nickname)
    TextView mTvNickname;
    @BindView(R.id.video_invite_tip)
    TextView mTvVideoTip;
    @BindView(R.id.video_cancel)
    TextView mTvVideoCancel;
    @BindView(R.id.video_reject)
    TextView mTvVideoReject;
    @BindView(R.id.video_accept)
    TextView mTvVideoAccept;
    @BindView(R.id.video_invite_avatar_big)
    ImageView mIvAvatarBig;
    @BindView(R.id.video_invite_mask)
    View mMaskView;

    /**
     * Set by Router.inject from the "videoInviteParams" string extra. initParams then replaces it
     * when a VideoInviteParcelable is passed. Stays null when neither is present.
     */
    @Autowired
    RouteParams.VideoInviteParams videoInviteParams;
    @BindView(R.id.video_invite_preview)
    SurfaceView mSurfaceView;
    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;
    /**
     * 会话id
     */
    private String conversationId;
    /**
     * 视频取消
     */
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    /**
     * One shared debounce stamp for cancel, reject, accept and the delayed close after AgoraEvent
     * state 4. A tap on any of them blocks the others for the next second.
     */
    private long lastClickTime = 0L;
    private boolean isAnswering = true;
    private boolean isFinishing = false;
    /**
     * Counts down once per message 6. Cancel is ignored until this reaches 0, so an outgoing
     * invite or a VIP accept locks cancel for about 10 s.
     */
    private int countdownSeconds = 10;
    /**
     * Created while the activity is constructed on the main thread, so every case below runs on
     * the UI thread, even when the message is sent from an EventBus posting thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isAnswering) {
                    }
                    break;
                case 3:
                    if (isFinishing) {
                    }
                    break;
                // Posted 30 s after initView for non-VIP users. It stops the invite music and
                // closes the screen without opening any other screen.
                case 4:
                    if (isFinishing) {
                    }
                    CommonUtils.stopInviteMusic();
                    finish();
                    break;
                //对方正在通话中，请稍等
                case 5:
                    // Sent from the InviteEvent2 subscriber, which may run off the main thread, so
                    // the toast is shown here on the UI thread.
                    ToastUtils.showShort("对方正在通话中，请稍等");
                    break;
                // Trace from 10: the first message, 1 s after posting, shows "9s". The tenth, at
                // 10 s, shows "0s" and makes cancel usable. The eleventh sees 0, switches to the
                // active cancel icon, hides the label and posts nothing more.
                case 6:
                    if (countdownSeconds < 1) {
                        ivCancel.setImageResource(R.drawable.ic_video_negative);
                        tvCancelTime.setVisibility(View.GONE);
                    } else {
                        countdownSeconds--;
                        tvCancelTime.setText(countdownSeconds + "s");
                        handler.sendEmptyMessageDelayed(6, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Vibrates for 88 ms as feedback once a tap or event has passed the debounce check.
     */
    public static void vibrateDevice(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(88L);
    }

    @Override
    protected void setTransparentWindowFlags() {
        super.setTransparentWindowFlags();
    }

    @Override
    protected void initParams(Parcelable params) {
        // Runs before the null check, so the string extra is read even when no Parcelable was
        // passed.
        Router.inject(this);
        if (params == null) {
            return;
        }
        // A Parcelable of another class throws ClassCastException here. Params built from it get
        // true for isInvited, so this path always opens the incoming layout.
        VideoInviteParcelable inviteParcelable = (VideoInviteParcelable) params;
        videoInviteParams = new RouteParams.VideoInviteParams(inviteParcelable.channelId, true, inviteParcelable.uId, inviteParcelable.account,
                inviteParcelable.nickname, inviteParcelable.avatarUrl, inviteParcelable.type, 0, inviteParcelable.videoUrl,inviteParcelable.msgContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_invite;
    }

    @Override
    protected void initView() {
        // Neither source gave params, so the screen closes before any view code reads the null
        // field.
        if (videoInviteParams == null) {
            ToastUtils.showShort("参数错误！");
            this.finish();
            return;
        }
        //显示顶部和中间的头像
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(videoInviteParams.imageUrl).transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon()).error(CommonUtils.randomCircleIcon()).imageView(mIvAvatar)
                .build());
        //显示呼叫界面提示信息
        mTvNickname.setText(videoInviteParams.nickname);
        // Type 1 uses the second pair of tip strings and any other type the first. Within each
        // pair, isInvited picks incoming or outgoing wording.
        if (videoInviteParams.type == 1) {
            //显示中间的文字
            mTvVideoTip.setText(getString(videoInviteParams.isInvited ? R.string.video_invited2 : R.string.video_invite2));
        } else {
            //显示中间的文字
            mTvVideoTip.setText(getString(videoInviteParams.isInvited ? R.string.video_invited : R.string.video_invite));
        }
        //显示取消视频 邀请
        llCancel.setVisibility(videoInviteParams.isInvited ? View.GONE : View.VISIBLE);
        //显示拒绝和接受的按钮
        mTvVideoReject.setVisibility(videoInviteParams.isInvited ? View.VISIBLE : View.GONE);
        mTvVideoAccept.setVisibility(videoInviteParams.isInvited ? View.VISIBLE : View.GONE);
        // Incoming invite: the big avatar and the mask replace the camera surface. The channel id
        // from the params becomes the conversation id used by cancel, Agora events and the
        // purchase dialog.
        if (videoInviteParams.isInvited) {
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(videoInviteParams.imageUrl)
                    .placeHolder(CommonUtils.randomPhotoIcon()).error(CommonUtils.randomPhotoIcon()).imageView(mIvAvatarBig).build());
            //显示遮罩层
            mIvAvatarBig.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            conversationId = videoInviteParams.channelId;
            // The preview video plays only when the params carry a non-empty URL.
            if (!TextUtils.isEmpty(videoInviteParams.videoUrl)) {
                playPreviewVideo();
            }
        } else {
            mIvAvatarBig.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            // Outgoing invite: the conversation id is this user's id followed by the peer's guid,
            // for example id "100" and guid 25 give "10025". The cancel lock countdown starts
            // here.
            conversationId = UserPreference.getId() + videoInviteParams.guid;
            handler.sendEmptyMessageDelayed(6, 1000);
        }
        // Applies to incoming and outgoing invites alike. VIP users get no auto-close.
        if (!UserPreference.isVip()) {
            //半分钟回跳
            handler.sendEmptyMessageDelayed(4, 30 * 1000);
        }
    }

    @Override
    protected void initData() {
        // Only these three views get click listeners; mTvVideoCancel is bound but gets none here.
        llCancel.setOnClickListener(this);
        mTvVideoReject.setOnClickListener(this);
        mTvVideoAccept.setOnClickListener(this);
    }
    private void playPreviewVideo() {
        // The preview loops. The player view is made visible from the player's callback, not at
        // the moment playback is requested.
        videoPlayer.setLooping(true);
        videoPlayer.initPlayer();
        videoPlayer.setVideoSource(videoInviteParams.videoUrl);
        videoPlayer.setCallback(this::showVideoView);
    }
    private void showVideoView() {
        videoPlayer.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initListener() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel acts only once the countdown has reached 0. The music then stops even if the
            // 1 s debounce rejects the tap.
            case R.id.ll_cancel:
                if (countdownSeconds < 1) {
                    CommonUtils.stopInviteMusic();
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // A new presenter per accepted tap carries the peer's guid, account,
                        // nickname, type and avatar. It cancels the invite on this conversation
                        // id, then writes a record whose last argument is "2" for type 1 and "1"
                        // otherwise.
                        InvitePresenter presenter = new InvitePresenter(this, videoInviteParams.guid,
                                videoInviteParams.account, videoInviteParams.nickname, "", videoInviteParams.type, videoInviteParams.imageUrl);
                        presenter.cancelInvite(this.conversationId, videoInviteParams.account,
                                String.valueOf(videoInviteParams.guid));
                        if (videoInviteParams.type == 1) {
                            presenter.sendInviteRecord(String.valueOf(videoInviteParams.guid), "2", "2");
                        } else {
                            presenter.sendInviteRecord(String.valueOf(videoInviteParams.guid), "2", "1");
                        }
                        vibrateDevice(this);
                        // After cancelling, the peer's chat opens and this screen closes.
                        Router.navigateToChat(new RouteParams.ChatParams(videoInviteParams.guid, videoInviteParams.account, videoInviteParams.nickname,videoInviteParams.imageUrl));
                        finish();
                    }
                }
                break;
            case R.id.video_reject:
                // Music stops before the debounce check, so even a rejected double tap silences
                // it.
                CommonUtils.stopInviteMusic();
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                vibrateDevice(this);
                handler.sendEmptyMessage(3);
                // The callback ignores both results, so the screen closes whether or not the stop
                // request succeeds.
                requestStopVideo(UserPreference.getId(), String.valueOf(videoInviteParams.guid));
                Router.navigateToChat(new RouteParams.ChatParams(videoInviteParams.guid, videoInviteParams.account, videoInviteParams.nickname,videoInviteParams.imageUrl));
                finish();
                break;
            case R.id.video_accept:
                // A VIP accept switches to a connecting state: reject and accept are hidden,
                // cancel is shown with the inactive icon, and the lock countdown is posted. For an
                // incoming invite the countdown has not run yet, so it starts from 10.
                if (UserPreference.isVip()) {
                    llCancel.setVisibility(View.VISIBLE);
                    ivCancel.setImageResource(R.drawable.iv_video_negative_no);
                    handler.sendEmptyMessageDelayed(6, 1000);
                    mTvVideoAccept.setVisibility(View.GONE);
                    mTvVideoReject.setVisibility(View.GONE);
                    mTvVideoTip.setText("正在建立连接请稍等......");
                    CommonUtils.stopInviteMusic();
                }
                // Cleared on every accept tap, VIP or not, before the debounce check.
                SaveVideoInvitePreference.setPlayMp3(false);
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                vibrateDevice(this);
                // Only reached once per second; each pass vibrates and calls showPaidPurchaseDialog
                // again.
                PurchaseHelper.showPaidPurchaseDialog(conversationId, videoInviteParams.account,
                        String.valueOf(videoInviteParams.guid), videoInviteParams.imageUrl, videoInviteParams.type, this, "2",videoInviteParams.extraInfo);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        // Call-layer events arrive on the main thread. State 3 opens the video-chat screen with
        // this conversation id; state 4 handles an answer that failed because someone else took
        // the call.
        if (event != null) {
            switch (event.state) {
                case 3:
                    //显示通话界面
                    if (videoInviteParams != null) {
                        // Opens the video-chat screen without calling finish here.
                        Router.navigateToVideoChat(new RouteParams.VideoChatParams(videoInviteParams.guid, videoInviteParams.account, videoInviteParams.imageUrl,
                                videoInviteParams.nickname, this.conversationId, "0", videoInviteParams.type, true));
                    }
                    break;
                case 4:
                    CommonUtils.stopInviteMusic();
                    AgoraManager.getInstance().leaveChannel(this.conversationId, "对方群发时我接听失败(被其他人接听了）");
                    ToastUtils.showShort("用户比较忙，请稍后拨打,");
                    if (videoInviteParams != null) {
                        Router.navigateToChat(new RouteParams.ChatParams(videoInviteParams.guid, videoInviteParams.account, videoInviteParams.nickname,videoInviteParams.imageUrl));
                    }
                    // The close waits 1 s and goes through the shared debounce. If any tap stamped
                    // lastClickTime within the second before it runs, the runnable returns and
                    // this screen stays open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastClickTime > 1000) {
                                lastClickTime = System.currentTimeMillis();
                            } else {
                                return;
                            }
                            vibrateDevice(VideoInviteActivity2.this);
                            handler.sendEmptyMessage(3);
                            finish();
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(InviteEvent2 event) {
        // The default thread mode delivers on the poster's thread, so the toast goes through the
        // main-thread handler instead of being shown here.
        this.handler.sendEmptyMessage(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoInviteFinishEvent event) {
        //对方已取消视频
        Toast.makeText(context, "对方已取消视频邀请", Toast.LENGTH_SHORT).show();
        CommonUtils.stopInviteMusic();
        // Closes 1 s later so the toast is visible before the screen goes.
        new Handler().postDelayed(this::finishAfterCancel, 1000);
    }

    private void finishAfterCancel() {
        // Finishes first, then opens the peer's chat with the same peer fields the other exits
        // use.
        finish();
        Router.navigateToChat(new RouteParams.ChatParams(videoInviteParams.guid, videoInviteParams.account, videoInviteParams.nickname,videoInviteParams.imageUrl));
    }

    /**
     * 发送结束相关视频
     *
     * @param userId 用户id
     * @param guid   对方id
     */
    private void requestStopVideo(String userId, String guid) {
        UserApi.stopVideo(userId, guid, new DataCallback<VideoStop>() {
            @Override
            public void onStringResult(String result, boolean isSuccess) {

            }

            @Override
            public void onResult(VideoStop returnData, boolean isSuccess) {

            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed. The invite is left through the buttons, the events or the
        // auto-close timer.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//如果是返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void showTip(String s) {

    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the pause that precedes finish, and sets the no-see-video
        // flag to true.
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(3);
    }
}
