/*
 * Shows another user's profile and the actions a viewer can take on it (follow, greet, chat, voice
 * or video invite, gifts, like or dislike). The remote uid arrives in a UserDetailParcelable,
 * which the report button, click handlers and getUserGuid all read. initView creates a
 * DetailPresenter and initListener asks it to load the detail; the presenter then fills the screen
 * through the UserDetailContract.View setters. The viewer's own UserPreference flags (VIP, anchor,
 * male, hidden gifts) decide which action rows stay visible, in initView and again on every
 * onResume. EventBus carries like, dislike, follow and message events out, and NettyMessage events
 * in, which show the popup.
 */
package world.okxv.wqd.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.SnackBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.okxv.wqd.base.BaseApplication;
import world.app.common.DialogUtils;
import world.app.common.GiftDialogs;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.MatchInfo;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.VideoOrImage;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.SwitchPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.DislikeEvent;
import world.example.app.event.IsFollow;
import world.example.app.event.LikeEvent;
import world.example.app.event.MessageArrive;
import world.example.app.parcelable.MatchParcelable;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.detail.contract.UserDetailContract;
import world.okxv.wqd.ui.detail.banner.Banner;
import world.okxv.wqd.ui.detail.banner.listener.OnBannerListener;
import world.okxv.wqd.ui.detail.banner.loader.GlideImageLoader;
import world.okxv.wqd.ui.detail.presenter.DetailPresenter;
import world.okxv.wqd.ui.match.MatchActivity;
import world.okxv.wqd.view.DialogLoading;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * 用户详细信息
 */
public class UserDetailActivity extends BaseAppCompatActivity implements UserDetailContract.View, View.OnClickListener {
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;//性别
    @BindView(R.id.toolbarLayout)
    ToolbarLayout toolbarLayout;//标题栏
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;//顶部用户名
    @BindView(R.id.tv_age)
    TextView tv_age;//年龄
    @BindView(R.id.tv_distance)
    TextView tv_distance;//距离
    @BindView(R.id.tv_height)
    TextView tv_height;//身高
    @BindView(R.id.tv_dionmads)
    TextView tv_dionmads;//邀请次数
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;//被关注数
    @BindView(R.id.user_detail_tv_send_msg)
    ImageView tv_send_msg;//发消息按钮

    @BindView(R.id.tv_base_nickname)
    TextView tv_base_nickname;//昵称
    @BindView(R.id.tv_base_marital_status)
    TextView tv_base_marital_status;//婚姻状况
    @BindView(R.id.tv_base_sex)
    TextView tv_base_sex;//性别

    @BindView(R.id.tv_detail_weight)
    TextView tv_detail_weight;//体重
    @BindView(R.id.tv_detail_sign)
    TextView tv_detail_sign;//个人签名
    @BindView(R.id.tv_ownwords)
    TextView tv_ownwords;//个人签名

    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;

    @BindView(R.id.ivLoginType)
    ImageView ivLoginType;//在线状态
    @BindView(R.id.tvLoginType)
    TextView tvLoginType;//在线状态

    @BindView(R.id.rl_talk)
    RelativeLayout rl_talk;//礼物
    @BindView(R.id.rl_talk_bg)
    RelativeLayout rl_talk_bg;
    @BindView(R.id.rl_isfollow)
    RelativeLayout rl_isfollow;//关注

    @BindView(R.id.user_info_iv_follow)
    ImageView userInfoIvFollow;
    @BindView(R.id.user_detail_ll_send_video)
    LinearLayout ll_send_video;
    @BindView(R.id.user_detail_ll_send_voice)
    LinearLayout ll_send_voice;
    @BindView(R.id.user_detail_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.iv_say_hello)
    ImageView iv_say_hello;

    @BindView(R.id.user_detail_iv_dislike)
    ImageView userDetailIvDislike;//点击“💔”，finish回首页并通知首页
    @BindView(R.id.user_detail_iv_like)
    ImageView userDetailIvLike;//点击“♥”，触发动画，finish回首页，发起匹配
    @BindView(R.id.user_detail_ll_like)
    LinearLayout userDetailLlLike;
    @BindView(R.id.user_detail_ll_send_msg)
    LinearLayout ll_send_msg;
    @BindView(R.id.user_detail_tv_send_video)
    ImageView tv_send_video;
    @BindView(R.id.user_detail_msg_video)
    LinearLayout userDetailMsgAndVideo;
    @BindView(R.id.user_detail_ll_say_hello)
    LinearLayout ll_sayHello;
    @BindView(R.id.tv_say_hello)
    TextView tv_say_hello;
    @BindView(R.id.user_detail_root)
    RelativeLayout mLlRoot;
    /**
     * Created in initView; every later presenter call assumes initView has already run.
     */
    private DetailPresenter presenter;
    /**
     * Set to false only by showSayHello, after which the greeting button no longer reaches the
     * presenter.
     */
    private boolean canSayHello = true;
    /**
     * True while the user is not following yet, so the next tap on the follow icon adds a
     * follow. setFollowedState sets it to false and setUnfollowedState sets it to true.
     */
    private boolean canFollow = true;// 标记当前关注状态
    /**
     * Filled by setAccount once the detail loads. It is passed to the gift dialog and sent in the
     * IsFollow event, and stays null until then.
     */
    private String remoteUserId;//用户ID
    /**
     * Filled by setAvatarMin and passed only to the gift dialog.
     */
    private String remoteAvatar;//用户头像
    /**
     * Filled by setNickname and passed only to the gift dialog.
     */
    private String nickname;//用户昵称
    /**
     * One timestamp shared by the video, message, voice and greeting buttons, so an accepted tap
     * on one blocks taps on all four for the next second.
     */
    private long lastClickTime = 0;
    /**
     * Set from onParcelableReceived; holds remoteUid for every server action and fromType for the
     * like button.
     */
    private UserDetailParcelable userParcelable;
    /**
     * Gate for showVideoDialog. It is cleared on opening and set again by any dialog button, or by
     * a timer 2000 ms later.
     */
    private boolean canShowVideoDialog = true;

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    /**
     * The cast throws ClassCastException if any other Parcelable type is delivered.
     */
    @Override
    protected void onParcelableReceived(Parcelable params) {
        userParcelable = (UserDetailParcelable) params;
    }

    /**
     * The same layout root that showMessage uses for its snackbars.
     */
    @Override
    protected View getRootView() {
        return mLlRoot;
    }

    @Override
    protected void initView() {
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                // The report dialog is built from the uid in the received parcelable, not from the
                // loaded detail.
                DialogUtils.showReportDialog(UserDetailActivity.this, userParcelable.remoteUid);
            }
        });
        toolbarLayout.setTitleColor(Color.WHITE);
        toolbarLayout.setTitleSize(18);
        // VIP or anchor viewers get the message and video row in place of the like and dislike
        // row.
        if (UserPreference.isVip() || UserPreference.isAnchor()) {
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
        }
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        presenter = new DetailPresenter(this);
        presenter.start();
        // Exactly one popup message is queued: what=1 shows the popup when
        // TimeUtils.isYejiaoRecent() is true, and what=2 dismisses it otherwise.
        if (TimeUtils.isYejiaoRecent()) {
            popupHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.isYejiaoRecent()) {
            popupHandler.sendEmptyMessage(2);
        }

        // Only viewers who are not anchors trigger the presenter's check-status request.
        if (!UserPreference.isAnchor()) {
            presenter.loadCheckStatus();
        }

        if (!UserPreference.isMale()) {
            ll_tag.setVisibility(View.GONE);
        }
        // The gift icon stays visible only when gifts are not hidden and the viewer is VIP;
        // failing either condition hides it.
        if(UserPreference.isHideGift()){
            iv_send_gifts.setVisibility(View.GONE);
        } else if (!UserPreference.isVip()) {
            iv_send_gifts.setVisibility(View.GONE);
        }
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs on the main
     * looper even when onEvent is called from another thread. Codes other than 1 and 2 are
     * ignored.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopupWindow(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
            }
        }
    };

    /**
     * Every listener is this activity, so all taps go through the one onClick switch on the view
     * id.
     */
    @Override
    protected void initData() {
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
        userDetailIvDislike.setOnClickListener(this);
        userDetailIvLike.setOnClickListener(this);
        userInfoIvFollow.setOnClickListener(this);
        tv_send_video.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The load result comes back through the setter methods below, such as setNickname,
        // setPhotos and setUserDetail.
        presenter.loadDetail();
    }

    @Override
    public void onLoadFailed(String error) {

    }

    @Override
    public void onStateChanged(boolean offline) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View v) {
        // Example of the shared one-second debounce: a message tap accepted at t=5000 ms makes a
        // video tap at t=5800 do nothing, while one at t=6001 goes through (difference 1001 >
        // 1000). The gift, like, dislike and follow buttons are not debounced.
        switch (v.getId()) {
            case R.id.user_detail_tv_send_video://发视频请求
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // showVideoDialog adds its own two-second gate on top of this one.
                    showVideoDialog();
                }
                break;
            case R.id.user_detail_tv_send_msg://发消息
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.openChatOrVip();
                }
                break;
            case R.id.user_detail_ll_send_video://发视频
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.sendVideoInvite(userParcelable.remoteUid);
                }
                break;
            case R.id.user_detail_ll_send_voice://发语音
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                  lastClickTime = System.currentTimeMillis();
                  presenter.sendVoiceInvite(userParcelable.remoteUid);
                }
                break;
            case R.id.user_detail_ll_say_hello://招呼
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // After showSayHello, a tap here still updates lastClickTime but sends
                    // nothing.
                    if (canSayHello) {
                        presenter.sayHello();
                    }
                }
                break;
            case R.id.user_detail_iv_send_gifts://礼物
                // The account, avatar and nickname come from the loaded detail; before it arrives
                // they are passed as null.
                GiftDialogs.showGiftDialog(this, userParcelable.remoteUid
                        , remoteUserId, remoteAvatar, nickname, 1, false, 1);
                break;
            case R.id.user_detail_iv_dislike:
                finish();
                overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
                // The DislikeEvent is posted 300 ms after finish(), from a Handler on the main
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DislikeEvent());
                    }
                }, 300);
                break;
            case R.id.user_detail_iv_like:
                Animation animation = AnimationUtils.loadAnimation(UserDetailActivity.this
                        , R.anim.detail_activity_out);
                userDetailIvLike.startAnimation(animation);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // A fromType of 1 only posts a LikeEvent after 300 ms; any other value starts a
                // server match for the remote uid. Either way the activity has already been asked
                // to finish.
                if (userParcelable != null && userParcelable.fromType == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new LikeEvent());
                        }
                    }, 300);
                } else {
                    requestMatch(userParcelable.remoteUid);
                }
                break;
            case R.id.user_info_iv_follow:
                // The icon and flag flip right away, before the server answers. onActionSuccess
                // later reads the flipped flag, so false there means a follow was just added.
                if (canFollow) {
                    presenter.addFollow(userParcelable.remoteUid);
                    setFollowedState();
                } else if (!canFollow) {
                    presenter.removeFollow(userParcelable.remoteUid);
                    setUnfollowedState();
                }
                break;
        }
    }

    /**
     * 发视频请求弹框
     */
    private void showVideoDialog() {
        // Example: open at t=0, cancel at t=1000, open again at t=1500; this works because cancel
        // reset the flag. If the dialog is closed with the back key instead, no button resets the
        // flag, so it waits for the 2000 ms timer.
        if (!canShowVideoDialog) {
            return;
        }
        canShowVideoDialog = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canShowVideoDialog = true;
            }
        }, 2000);
        // Inflated with no parent; the layout size is given afterwards in setContentView.
        View showView = getLayoutInflater().inflate(R.layout.user_detail_video_dialog, null);
        TextView dialogVideo = showView.findViewById(R.id.video);
        TextView dialogVoice = showView.findViewById(R.id.voice);
        // Only the video option can be hidden; the voice and cancel options are always shown.
        if (UserPreference.isHideVideoBtn()) {
            dialogVideo.setVisibility(View.GONE);
        }
        TextView dialogCancel = showView.findViewById(R.id.btn_cancel);
        final Dialog dialog = new Dialog(UserDetailActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(showView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the full display height in pixels, read through the deprecated
        // Display.getHeight.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Each invite option sends its invite for the parcelable's uid, re-opens the gate and
        // closes the dialog.
        dialogVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.sendVideoInvite(userParcelable.remoteUid);
                canShowVideoDialog = true;
                dialog.dismiss();
            }
        });

        dialogVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.sendVoiceInvite(userParcelable.remoteUid);
                canShowVideoDialog = true;
                dialog.dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                canShowVideoDialog = true;
                dialog.dismiss();
            }
        });
    }

    /**
     * Together with setUnfollowedState, the only writer of canFollow. Called on a tap, before the
     * server answers, and from setUserDetail with the server's value.
     */
    private void setFollowedState() {
        canFollow = false;
        userInfoIvFollow.setImageResource(R.drawable.follow_btn);
    }

    private void setUnfollowedState() {
        canFollow = true;
        userInfoIvFollow.setImageResource(R.drawable.unfollow_btn);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void setAnchorVisible(boolean visible) {
        // The gift row's gate is read with the viewer's own state, when the detail starts loading.
        updateTalkVisibility();
    }

    @Override
    public void showVip() {
        // This layout has no VIP badge for the viewed user.
    }

    @Override
    public void showAnchorBadge() {
        // This layout has no anchor badge either.
    }

    @Override
    public void setGender(String gender) {
        tv_base_sex.setText(gender);
    }

    @Override
    public void setOnlineStatus(String status) {
        tvLoginType.setText(status);
    }

    /**
     * Callers get null, never an empty string, when there is no parcelable or its uid is empty.
     */
    @Override
    public String getUserGuid() {
        String uid = null;
        if (userParcelable != null) {
            uid = userParcelable.remoteUid;
        }
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        return null;
    }

    @Override
    protected void showPopupWindow(boolean isReight) {
        super.showPopupWindow(isReight);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    public void showLoading() {
        // Each call builds and shows a new loading dialog and keeps only the newest reference.
        loadingDialog = DialogLoading.newInstance(this).showDialog();
    }

    /**
     * Holds the dialog from the latest showLoading; null when none is showing.
     */
    private DialogLoading loadingDialog;

    @Override
    public void hideLoading() {
        // The reference is cleared after dismissing, so the next showLoading builds a fresh
        // loading dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetError() {
        super.showNetErrorSnackBar();
    }

    @Override
    public void onActionSuccess() {
        if (!canFollow) {
            Toast.makeText(this, this.getString(R.string.user_detail_follow_success)
                    , Toast.LENGTH_SHORT).show();
        } else if (canFollow) {
            Toast.makeText(this, this.getString(R.string.user_detail_follow_cancle)
                    , Toast.LENGTH_SHORT).show();
        }
        // The IsFollow event carries remoteUserId, the account from setAccount, not the
        // parcelable's uid. It is null if the detail has not loaded yet.
        EventBus.getDefault().post(new IsFollow(remoteUserId));
    }

    @Override
    public void setUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            // "1" marks the icon as followed and "0" as not followed; any other value leaves the
            // icon and canFollow unchanged.
            if (userDetail.getIsFollow().equals("1")) {
                setFollowedState();
            } else if (userDetail.getIsFollow().equals("0")) {
                setUnfollowedState();
            }
        }
    }

    @Override
    public void updateTalkVisibility() {
        // The gift row is shown only when all three hold: the SwitchPreference value is 1, the
        // viewer is VIP and gifts are not hidden. Its background row is made visible in every
        // case.
        if (SwitchPreference.getAlipay() == 1 && UserPreference.isVip()
                && !UserPreference.isHideGift()) {
            rl_talk.setVisibility(View.VISIBLE);
        } else {
            rl_talk.setVisibility(View.GONE);
        }
        rl_talk_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrice(int count) {
        // The count is written before the unit text; for example, 30 is shown as "30" followed by
        // the invite_video_unit string.
        tv_dionmads.setText(count + mContext.getString(R.string.invite_video_unit));
    }

    @Override
    public void setNickname(String nickname) {
        // Kept for the gift dialog; the same text goes to the base-info field, the header and the
        // toolbar title.
        this.nickname = nickname;
        tv_base_nickname.setText(nickname);
        tv_nickname.setText(nickname);
        toolbarLayout.setTitle(nickname);
    }

    @Override
    public void setAge(String age) {
        tv_age.setText(age);
    }

    @Override
    public void setLocation(String distance) {
        tv_distance.setText(distance);
    }

    @Override
    public void setHeight(String height) {
        // Made visible whenever a height value is delivered.
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(height);
    }

    @Override
    public void setRelationship(String marital_status) {
        tv_base_marital_status.setText(marital_status);
    }

    @Override
    public void setWeight(String weight) {
        tv_detail_weight.setText(weight);
    }

    @Override
    public void setSign(String sign) {
        tv_detail_sign.setText(sign);
    }

    @Override
    public void setAvatarMin(String remoteAvatar) {
        this.remoteAvatar = remoteAvatar;
    }

    @Override
    public void setAccount(String remoteUserId) {
        this.remoteUserId = remoteUserId;
    }

    @Override
    public void setChatEnabled(boolean visible) {
        // Hides the video and voice rows only for a male viewer when chat is disabled; nothing
        // here shows them again.
        if (!visible && UserPreference.isMale()) {
            ll_send_video.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOwnWords(String own_words) {
        // A null or empty string hides the own-words view rather than showing a blank one.
        if (!TextUtils.isEmpty(own_words)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(own_words);
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTags(String tag1, String tag2, String tag3) {
        tv_tag1.setText(tag1);
        tv_tag2.setText(tag2);
        tv_tag3.setText(tag3);
    }

    @Override
    public void hideTags() {
        // hideTags and showTags only toggle the row; showTags can show it again after initView hid
        // it for a non-male viewer.
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void showTags() {
        ll_tag.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPhotos(final List<VideoOrImage> images) {
        // Logs each item's bitmap URL at error level, one line per image.
        for (int i = 0; i < images.size(); i++) {
            Log.e("AAAAAA", "图片url====" + images.get(i).getBitmapUrl());
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // Tapping a banner page that holds a video with a non-empty URL opens the short
                // video player with that URL and its cover image. Image pages do nothing.
                if (images.get(position) != null && images.get(position).isVideo()) {
                    if (!TextUtils.isEmpty(images.get(position).getVideoUrl())) {
                        Router.navigateToShortPlayer(new RouteParams.ShortVideoParams(
                                images.get(position).getVideoUrl(),
                                images.get(position).getBitmapUrl()
                        ));
                    }
                }
            }
        });
        // Auto-play is off, so the banner only changes page when the user swipes.
        banner.setAutoPlay(false).setImages(images).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    public void showSayHello() {
        // Disables further greetings for this screen and swaps the icon and label to the
        // already-greeted state.
        canSayHello = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(mContext.getString(R.string.helloed));
    }

    /**
     * 发起匹配
     */
    private void requestMatch(String uid) {
        // Two outcomes: a reply message with non-empty content is sent over IM, or else, when the
        // response names a matched user, MatchActivity is opened. A null result, or one with
        // neither, does nothing, and the success flag is never read. The callback uses mContext
        // although this activity has already called finish().
        UserApi.startMatch(uid, new DataCallback<MatchInfo>() {
            @Override
            public void onResult(MatchInfo obj, boolean success) {
                if (obj != null && obj.getMessage() != null && !TextUtils.isEmpty(obj.getMessage().getContent())) {
                    final NettyMessage nettyMessage = obj.getMessage();
                    // The receiver's id, account, name and icon come from the reply message; the
                    // sender is the viewer's own id and the final argument is 1.
                    final SendMessageParam sendMessageParam = new SendMessageParam(
                            nettyMessage.getRecvUserId() + "",
                            nettyMessage.getRecvUserAccount(),
                            nettyMessage.getRecvUserName(),
                            nettyMessage.getRecvUserIcon(),
                            UserPreference.getId(), nettyMessage.getContent(), 1
                    );
                    BaseApplication.imClient.sendMessage(sendMessageParam,
                            new MessageInterceptCallback() {
                                @Override
                                public void onSuccess(MessageInterceptBean messageInterceptBean) {
                                    // After the IM client accepts the message, other screens are
                                    // told, through a MessageArrive event, that a message for this
                                    // receiver id has arrived.
                                    final MessageArrive messageArrive = new MessageArrive(nettyMessage.getRecvUserId() + "");
                                    EventBus.getDefault().post(messageArrive);
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                } else if (obj != null && obj.getMatcherUser() != null) {
                    UserBase userBase = obj.getMatcherUser();
                    // MatchActivity receives the matched user's guid, account, nickname and
                    // smallest icon URL.
                    LaunchHelper.getInstance().launch(mContext, MatchActivity.class,
                            new MatchParcelable(userBase.getGuid(), userBase.getAccount(),
                                    userBase.getNickName(), userBase.getIconUrlMininum()));
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Binds the @BindView fields only after super.onCreate has returned; any bound field read
        // before then is still null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        // Any NettyMessage, whatever its content, queues what=1 so the popup is shown on the main
        // looper.
        popupHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and only ever hides. A male viewer who is not VIP loses the
        // message, voice and video rows, whatever initView or setChatEnabled did.
        if (!UserPreference.isVip() && UserPreference.isMale()) {
            ll_send_msg.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
            ll_send_video.setVisibility(View.GONE);
        }
    }
}
