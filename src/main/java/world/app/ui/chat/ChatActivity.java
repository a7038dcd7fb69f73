/*
 * Runs a one-to-one chat screen. The partner arrives as chatParams, either from routing or from a
 * ChatParcelable. initView builds a ChatAdapter and a ChatPresenter around it and records the
 * partner id in the IM client and in preferences, and onDestroy resets those records. Text,
 * hold-to-talk voice, album, camera, call and gift actions are handed to the presenter, which
 * updates the list, input bar and record popup through the ChatContract.ChatView methods. New
 * messages arrive by a local broadcast and by EventBus events, and both reload history only when
 * they concern the current partner. Handlers created with the activity move delayed or
 * event-driven work onto the main thread, and a bottom bar switches between the text input, a
 * receive button and a QA button according to VIP, anchor and interception flags.
 */
package world.app.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.juzhionline.im.listener.BaseChatMessageReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityUtils;
import com.online.library.util.KeyboardUtils;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;
import com.online.library.util.SnackBarUtil;
import com.online.library.util.ToastUtils;
import com.online.library.util.Util;
import com.online.library.widget.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.okxv.wqd.base.BaseApplication;
import world.app.common.CommonUtils;
import world.app.common.GiftDialogs;
import world.app.common.TimeUtils;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.CustomCmd;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.model.VipCustomerModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.ChatQAInterruptEvent;
import world.example.app.event.MessageArrive;
import world.example.app.event.PaySuccessEvent;
import world.example.app.event.QAEvent;
import world.example.app.event.RefreshUnreadMsgEvent;
import world.example.app.event.SeeDetailEvent;
import world.example.app.event.UpdateChatDataEvent;
import world.example.app.parcelable.ChatParcelable;
import world.example.app.parcelable.ReportParcelable;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.ui.dialog.DialogLauncher;
import world.okxv.wqd.ui.dialog.DoubleBtnListener;
import world.okxv.wqd.ui.detail.ReportActivity;
import world.okxv.wqd.ui.detail.UserDetailActivity;
import world.okxv.wqd.ui.main.MainNewActivity;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;
import world.okxv.wqd.view.DialogLoading;
import world.okxv.wqd.view.ToolbarLayout;
import world.okxv.wqd.view.dialog.DialogHelper;

/**
 * 聊天界面
 */
@Route(path = "/chat/chat")
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener, ChatContract.ChatView {

    private static final String TAG = "ChatActivity";
    /**
     * Epoch milliseconds of the last accepted gift-icon click; onClick opens the gift dialog only
     * when more than 1000 ms have passed since then.
     */
    private long lastGiftClickTime = 0L;

    /**
     * Chat partner for this screen, set by Router.inject or by onParcelableReceived. initView
     * finishes the activity when it is still null.
     */
    @Autowired
    RouteParams.ChatParams chatParams;

    /**
     * In every branch that sets them, btn_receive visible goes with this input bar hidden, and
     * btn_receive hidden goes with the bar visible.
     */
    @BindView(R.id.chat_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.chat_activity_btn_wite_report)
    Button btn_qa_interrupt;
    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;
    @BindView(R.id.chat_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.chat_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_item_root)
    RelativeLayout mRoot;
    @BindView(R.id.chat_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;
    @BindView(R.id.chat_text_input)
    EditText mEtInput;
    @BindView(R.id.chat_more_container)
    LinearLayout mLlMore;
    @BindView(R.id.chat_send)
    Button mBtnSend;
    @BindView(R.id.chat_voice)
    Button mBtnVoiceSend;
    @BindView(R.id.chat_more)
    ImageView mIvMore;
    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.chat_album)
    TextView mTvAlbum;
    @BindView(R.id.chat_camera)
    TextView mTvCamera;
    @BindView(R.id.chat_activity_bottom_view)
    TextView bottomView;
    @BindView(R.id.chat_iv_phone)
    ImageView chatIvPhone;
    @BindView(R.id.chat_iv_photo)
    ImageView chatIvPhoto;
    @BindView(R.id.chat_iv_text)
    ImageView chatIvText;
    @BindView(R.id.chat_iv_video)
    ImageView chatIvVideo;

    private ChatPresenter chatPresenter;
    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Frame animation shown inside the record popup. It stays null until showRecordState first
     * builds the popup, which is why onVoiceTouch checks for null before starting or stopping it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Built on the first showRecordState call and reused after that.
     */
    private PopupWindow recordPopup;
    private DialogLoading loadingDialog;

    //      设置语音动画
    private void setVoiceAnimation(ImageView imageView) {
        // The four drawables become the frames in this order, and Util.getFrameAnim receives true
        // and 150 as its other arguments. The result is kept in voiceAnimation so onVoiceTouch
        // starts and stops the same animation the popup displays.
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_1));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_2));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_3));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_4));
        voiceAnimation = Util.getFrameAnim(drawables, true, 150);
        imageView.setImageDrawable(voiceAnimation);
    }

    /**
     * Router.inject runs first and may fill chatParams. A non-null extra then replaces it with
     * values built from the ChatParcelable, so the parcelable's data wins over injected data.
     */
    @Override
    protected void onParcelableReceived(Parcelable extra) {
        Router.inject(this);

        if (extra == null) return;

        // The cast assumes the extra is a ChatParcelable.
        ChatParcelable parcelable = (ChatParcelable) extra;
        chatParams = new RouteParams.ChatParams(parcelable.guid, parcelable.account, parcelable.imageUrl,
                parcelable.nickname, parcelable.flag);
    }

    @Override
    protected View getRootView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initView() {

        // Without a partner nothing below can work, so a toast is shown and the activity closes.
        // In that case chatPresenter is never created, which initListener and onDestroy check for.
        if (chatParams == null) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // Vertical and not reversed; scrollToLatest scrolls to the last adapter position.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        if (chatParams != null) {
            fetchVipCustomer(chatParams.userId);
            // Tells the IM client which partner is open; onDestroy sets it back to 0.
            BaseApplication.imClient.setChatUserId(chatParams.userId);
            chatAdapter = new ChatAdapter(this, chatParams.avatar, getSupportFragmentManager());
            mRecyclerView.setAdapter(chatAdapter);
            // init is called before any other presenter method this screen uses during setup.
            chatPresenter = new ChatPresenter(this, chatParams.account, chatParams.userId, chatParams.nickName, chatParams.avatar, 1);
            chatPresenter.init();
            //        设置标题名称
            toolbarLayout.setTitle(chatParams.nickName);
//            赠送礼物|普通用户不可见
            if (UserPreference.isHideGift()) {
                // The gift icon is hidden in three cases: gifts are hidden globally, the user is a
                // non-VIP male with the message-intercept switch not closed, or the partner id is
                // 10000. Otherwise its layout visibility is kept. Example: a VIP male chatting
                // with 12345 keeps the icon unless isHideGift is true.
                iv_send_gifts.setVisibility(View.GONE);

            } else if (!UserPreference.isVip() && !UserPreference.isCloseMsgInterceptSwitch()
                    && UserPreference.isMale()) {

                iv_send_gifts.setVisibility(View.GONE);
            } else if (chatParams.userId == 10000) {

                iv_send_gifts.setVisibility(View.GONE);
            }
        }
        if (chatParams != null) {
            // This is the same call the MessageArrive handler makes after reloading history for
            // this partner.
            chatPresenter.onMessage(String.valueOf(chatParams.userId));
//            屏蔽更多操作
            if (chatParams.userId == 10000) {

                // For partner id 10000 the toolbar's right image is hidden, alongside the gift
                // icon and the voice switch being blocked for that id.
                toolbarLayout.binding.rightImage.setVisibility(View.GONE);
            }
        }
        // The popup state is set once here through statusHandler. Message 1 calls
        // showPopupWindow(true) and message 2 calls dismissPopup.
        if (TimeUtils.isYejiaoRecent()) {

            statusHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.isYejiaoRecent()) {
            statusHandler.sendEmptyMessage(2);
        }
//        获取拉黑状态
        chatPresenter.loadBlockStatus();
        // Stores the partner's account and chat status 0; onDestroy writes status 1.
        saveChatPrefs();
        // Audit status is only requested for users who are not anchors.
        if (!UserPreference.isAnchor()) {
            chatPresenter.loadAuditStatus();
        }
//        判断是否展示请求视频按钮
        if (UserPreference.isHideVideoBtn())
            chatIvVideo.setVisibility(View.GONE);

        // Set back to 0 in onDestroy.
        UserPreference.saveChatId(chatParams.userId);
    }

    /**
     * 获取VIP客服
     */
    private void fetchVipCustomer(long id) {
        // The VIP customer is fetched only when the stored VIP customer id equals this partner's
        // id compared as strings; for example, a stored "123" matches id 123. An empty stored id
        // skips the request. A non-null message in the result is passed to the presenter through
        // onNettyMessage, and a raw string result is ignored.
        String vipCustomerId = UserPreference.getVipCustomerId();
        if (!TextUtils.isEmpty(vipCustomerId) && vipCustomerId.equals(String.valueOf(id))) {
            UserApi.getVipCustomer(new DataCallback<VipCustomerModel>() {
                @Override
                public void onResult(VipCustomerModel data, boolean isCache) {
                    Log.e("AAAA", "cdd");
                    if (data != null && data.getMessage() != null)

                        chatPresenter.onNettyMessage(data.getMessage());
                }

                @Override
                public void onStringResult(String data, boolean isCache) {

                }
            });
        }
    }

    /**
     * Save some session information
     */
    private void saveChatPrefs() {
        // Needs chatParams to be set; initView calls this only after its null check.
        DataPreference.saveChatActivityAccount(chatParams.account);
        DataPreference.saveChatActivityStatus(0);
    }

    @Override
    protected void initData() {
        // Every click target routes to onClick, which dispatches on the view id.
        mIvSwitch.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        chatIvPhoto.setOnClickListener(this);
        chatIvPhone.setOnClickListener(this);
        chatIvText.setOnClickListener(this);
        chatIvVideo.setOnClickListener(this);


        // 250 is the distance passed to setDistanceToTriggerSync. A completed pull calls
        // refreshMessages, which calls chatPresenter.refreshHistory, and stopRefreshing is the
        // view method that turns the spinner off again.
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshMessages());

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the more icon for an enabled, highlighted send button.
                // Emptying the field only disables and greys the send button, so mIvMore becomes
                // visible again only through the send or switch clicks.
                if (mEtInput.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The list and input listeners return false, so normal scrolling and focusing still
        // happen. onVoiceTouch consumes every event.
        mBtnVoiceSend.setOnTouchListener((v, event) -> onVoiceTouch(v, event));
        mRecyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
        mEtInput.setOnTouchListener((v, event) -> onInputTouch(v, event));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first laid-out child's top is at or
                // below the list's top edge. For example, a top of -40 after scrolling down
                // disables it, and 0 enables it again. An empty list counts as 0, so refresh stays
                // enabled.
                int topRowVerticalPosition = (mRecyclerView == null || mRecyclerView.getChildCount() == 0)
                        ? 0 : mRecyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });


        // Opens the report and block options for the current partner.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                showReportBlockDialog(String.valueOf(chatParams.userId));
            }
        });
        //  注册聊天添加观察者
        registerMessageReceiver();
    }

    private void refreshMessages() {
        chatPresenter.refreshHistory();
    }

    /**
     * Drives hold-to-talk. DOWN starts recording, the popup animation and a 1000 ms tick with what
     * 666. UP and CANCEL release the recording the same way and stop both the animation and the
     * tick. MOVE stops the animation and hands the event to the presenter. Returning true consumes
     * every event, so this button keeps receiving MOVE and UP after DOWN.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                chatPresenter.onPressRecord();
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
                voiceTickHandler.sendEmptyMessageDelayed(666, 1000);
                break;
            case MotionEvent.ACTION_UP://松开
                LogUtils.e(TAG, "松开时停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onReleaseRecord();
                if (voiceAnimation != null) {
                    if (voiceAnimation.isRunning()) {
                        voiceAnimation.stop();
                    }
                }
                // Removing what 666 ends the self-rescheduling loop in voiceTickHandler; without
                // it the tick would keep running after release.
                voiceTickHandler.removeMessages(666);
                break;
            case MotionEvent.ACTION_MOVE:
                if (voiceAnimation != null) {
                    if (voiceAnimation.isRunning()) {
                        voiceAnimation.stop();
                    }
                }
                chatPresenter.onRecordTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL://手指滑出界面外
                LogUtils.e(TAG, "取消停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onReleaseRecord();
                if (voiceAnimation != null) {
                    if (voiceAnimation.isRunning()) {
                        voiceAnimation.stop();
                    }
                }
                voiceTickHandler.removeMessages(666);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Any touch on the list hides the keyboard. During a drag the swipe layout is asked not to
     * intercept, and that request is lifted on UP. Returning false lets the RecyclerView handle
     * the touch as usual.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(this, mEtInput);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * Schedules what 100 on voiceTickHandler 250 ms later; the arguments are the delay first, then
     * what. Because 100 is not 666, the handler passes the message to chatPresenter.handleMessage.
     * Returning false lets the EditText still take focus.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        sendHandlerMessageDelayed(250L, 100);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            赠送礼物
            case R.id.chat_activity_iv_send_gifts:
                if (chatParams != null) {

                    // Debounce: with clicks at 5000 and 5600 ms, the second is ignored because 600
                    // is not over 1000, and a click at 6100 ms is accepted.
                    if (System.currentTimeMillis() - lastGiftClickTime > 1000) {

                        lastGiftClickTime = System.currentTimeMillis();

                        GiftDialogs.showGiftDialog(this, String.valueOf(chatParams.userId),
                                chatParams.account, chatParams.avatar, chatParams.nickName, 0,
                                false, 3);
                    }
                }
                break;
            //            领取按钮
            case R.id.chat_activity_btn_receive:
                // Opens the VIP purchase screen. isShowNewVip picks VipNewActivity over
                // VipActivity, the same choice showTitle's confirm button makes.
                if (UserPreference.isShowNewVip()) {

                    LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                } else {
                    //       充值检测
                    LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                }
                break;
            case R.id.chat_switch:
                // Voice input is refused for partner id 10000 with a toast, before any view state
                // changes.
                if (chatParams.userId == 10000) {

                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                    return;
                }
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                mLlMore.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(this, mEtInput);

                // The switch's selected state is the mode flag. Selected means voice mode: the
                // hold-to-talk button is shown, the text input hidden and send disabled.
                // Unselected means text mode, where send is enabled only if text remains in the
                // field.
                mIvSwitch.setSelected(!mIvSwitch.isSelected());

                if (mIvSwitch.isSelected()) {
                    mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                    mBtnVoiceSend.setVisibility(View.VISIBLE);
                    mEtInput.setVisibility(View.GONE);
                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                } else {
                    mBtnVoiceSend.setVisibility(View.GONE);
                    mEtInput.setVisibility(View.VISIBLE);
                    if (mEtInput.getText().length() > 0) {
                        mBtnSend.setEnabled(true);
                        mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    }

                }
                break;
            case R.id.chat_send:
                // The send button hides itself and restores the more icon before
                // chatPresenter.sendText runs.
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                chatPresenter.sendText();

                break;
            case R.id.chat_more:
                CommonUtils.hideKeyboard(this, mEtInput);
                // The more panel toggles. If it is showing, it is hidden and the input refocused.
                // Otherwise focus is cleared and the panel is made visible 300 ms after the
                // keyboard was hidden above.
                if (mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();
                } else {
                    mEtInput.clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;
            // Album passes false and camera passes true to the presenter's pickImage.
            case R.id.chat_album:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(false);
                break;
            case R.id.chat_camera:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(true);
                break;
            case R.id.chat_root:
                mEtInput.clearFocus();
                break;
//            电话
            case R.id.chat_iv_phone:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.startVoiceCall();
                break;
            // The photo icon takes the album path, the same as chat_album.
            case R.id.chat_iv_photo:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(false);
                break;
            // The text icon only closes the more panel.
            case R.id.chat_iv_text:
                mLlMore.setVisibility(View.GONE);
                break;
//            视频电话
            case R.id.chat_iv_video:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.startVideoCall();
                break;
        }
    }


    @Override
    protected void initListener() {

        // Skipped when initView returned early and no presenter exists. Otherwise history is
        // loaded with false, while the message receiver passes true for non-VIP users.
        if (chatPresenter != null)
            chatPresenter.loadHistory(false);
    }


    @Override
    protected void onDestroy() {
        // Undoes what initView and initData set up. It clears the IM client's chat user id and the
        // saved chat id, closes any QA dialog and unregisters the broadcast receiver. It also
        // posts RefreshUnreadMsgEvent, marks chat status 1 and releases the presenter's recorder.
        super.onDestroy();
        BaseApplication.imClient.setChatUserId(0);
        GiftDialogs.dismissQaDialog();
        UserPreference.saveChatId(0);
//        聊天接收消息广播接收器
        if (messageReceiver != null) {
//            解除广播监听者
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            //收起键盘
            KeyboardUtils.hideSoftInput(this);
        }
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        // save status
        DataPreference.saveChatActivityStatus(1);
        if (chatPresenter != null)
            chatPresenter.releaseRecorder();

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onMessage(String msg) {
        SnackBarUtil.showShort(mRlRoot, msg);
    }

    // 录音状态 0 - stop， 1 - recording 2 - cancel
    @Override
    public void showRecordState(int recordState) {
        // States: 0 hides both containers, 1 shows the recording container, and 2 shows the cancel
        // container; any other value leaves them as they were. The popup is built on the first
        // call, with the voice animation attached. showAtLocation runs for every state, including
        // 0, and dismissRecordPopup is what removes it.
        if (recordPopup == null) {
            View recordView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_record, null);
            recordPopup = new PopupWindow(recordView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            recordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (recordPopup != null) {
                setVoiceAnimation(recordPopup.getContentView().findViewById(R.id.popup_record_iv_duration));
            }
        }
        View contentView = recordPopup.getContentView();
        if (contentView != null) {
            LinearLayout containerRecording = contentView.findViewById(R.id.popup_recording_container);
            LinearLayout containerCancel = contentView.findViewById(R.id.popup_recording_container_cancle);
            switch (recordState) {
                case 0: // stop
                    containerRecording.setVisibility(View.GONE);
                    containerCancel.setVisibility(View.GONE);
                    break;
                case 1: // start
                    containerRecording.setVisibility(View.VISIBLE);
                    containerCancel.setVisibility(View.GONE);
                    break;
                case 2: // cancel
                    containerRecording.setVisibility(View.GONE);
                    containerCancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        recordPopup.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);

    }

    @Override
    public void dismissRecordPopup() {
        // Closes the record popup if it is open.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    @Override
    public void clearInputText() {
        // Clears the input after a send; it does not touch the list.
        mEtInput.setText("");
    }

    /**
     * Only turns the spinner off when it is running, so calls while idle change nothing.
     */
    @Override
    public void stopRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Closes the more panel and jumps to position getItemCount() - 1. With 12 messages that is
     * position 11; with none it is -1.
     */
    @Override
    public void scrollToLatest() {
        mLlMore.setVisibility(View.GONE);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public ChatAdapter getAdapter() {
        return chatAdapter;
    }

    @Override
    public void sendHandlerMessageDelayed(long delay, int what) {
        // Passing what 666 starts the repeating voice tick instead of reaching the presenter.
        voiceTickHandler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Messages with any what other than 666 reach chatPresenter.handleMessage on
     * voiceTickHandler's thread. A message with what 666 would start the tick loop instead.
     */
    @Override
    public void sendHandlerMessage(Message message) {
        voiceTickHandler.sendMessage(message);
    }

    @Override
    public void showInterruptTip(String tip) {
        ToastUtils.showShort(tip);
    }

    @Override
    public void showToast(String text) {

        ToastUtils.showShort(text);
    }

    /**
     * Opens the partner's profile, except for id 10000. Events that arrive while chatParams is
     * null are ignored.
     */
    @Subscribe
    public void onEvent(SeeDetailEvent event) {

        if (chatParams != null) {

            if (chatParams.userId != 10000)
                LaunchHelper.getInstance().launch(mContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(chatParams.userId)));
        }
    }

    /**
     * Decides the bottom bar rather than a spinner. False shows the input bar and hides both
     * buttons. True changes the bar only for a non-VIP, non-anchor user whose partner id is not
     * 10000 and whose intercept switch is not closed. Then a QA interrupt stored for this partner
     * shows the QA button with the input bar; without one, the receive button replaces the input
     * bar. Example: a non-VIP user chatting with 12345 and no stored interrupt, given true, sees
     * only the receive button.
     */
    @Override
    public void setRefreshing(boolean show) {

        if (!show) {

            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            btn_qa_interrupt.setVisibility(View.GONE);

        } else if (!UserPreference.isVip() && !UserPreference.isAnchor()
                && chatParams.userId != 10000 && !UserPreference.isCloseMsgInterceptSwitch()) {

            if (UserPreference.isQAInterrupt(String.valueOf(chatParams.userId))) {
                btn_receive.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                LogUtils.e(TAG, "qa拦截显示=isGoneButton");
            } else if (UserPreference.isCloseMsgInterceptSwitch()) {

                btn_receive.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                btn_qa_interrupt.setVisibility(View.GONE);
                LogUtils.e(TAG, "qa拦截隐藏=isGoneButton");
            } else {
                btn_receive.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.GONE);
                LogUtils.e(TAG, "qa拦截隐藏=isGoneButton");
            }
        }
    }

    /**
     * Chooses only on whether a QA interrupt is stored for this partner's id. If one is, the QA
     * button shows with the input bar; if not, the receive button shows and the input bar is
     * hidden. The VIP, anchor and id checks that setRefreshing applies are not made here.
     */
    @Override
    public void clearInput() {
        if (!UserPreference.isQAInterrupt(String.valueOf(chatParams.userId))) {
            btn_receive.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.GONE);
            LogUtils.e(TAG, "qa拦截隐藏=isGoneButton");
        } else {
            btn_receive.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            LogUtils.e(TAG, "qa拦截显示=isGoneButton");
        }
    }


    /**
     * 聊天接受消息广播接收器
     */
    private BaseChatMessageReceiver messageReceiver;

    /**
     * Listens for the local broadcast action im.room.intent.ReceiveNewMessage until onDestroy
     * unregisters it. Only a fromUid equal to this partner's id as a string reloads history,
     * passing true for non-VIP users and false for VIPs.
     */
    private void registerMessageReceiver() {
        messageReceiver = new BaseChatMessageReceiver() {
            @Override
            public void onReceiveNewMessage(String fromUid) {
                LogUtils.e(TAG, "消息更新fromUid=" + fromUid + "---chatParams.userId=" + chatParams.userId);
                if (fromUid.equals(String.valueOf(chatParams.userId))) {

                    if (!UserPreference.isVip()) {
                        chatPresenter.loadHistory(true);
                    } else {
                        chatPresenter.loadHistory(false);
                    }
                }
            }
        };
//        注册聊天添加观察者
        LocalBroadcastManager
                .getInstance(this).registerReceiver(messageReceiver, new IntentFilter("im.room.intent.ReceiveNewMessage"));
    }

    /**
     * Shows the message in a dialog whose confirm button, labelled go_pay, opens VipNewActivity or
     * VipActivity depending on isShowNewVip. Cancel does nothing.
     */
    @Override
    public void showTitle(String message) {
        DialogLauncher.show(getSupportFragmentManager(),
                null, message,
                mContext.getString(R.string.go_pay),
                null, true, new DoubleBtnListener() {
                    @Override
                    public void onConfirm(View v) {
                        if (UserPreference.isShowNewVip()) {

                            LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                        } else {
                            //       充值检测
                            LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                        }


                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
    }

    private boolean flagOne = true;
    /**
     * Shared by the voice tick and the presenter. What 666 only reschedules itself every 1000 ms
     * until onVoiceTouch removes it. Every other message, such as the 100 from onInputTouch, goes
     * to chatPresenter.handleMessage when a presenter exists.
     */
    private Handler voiceTickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                voiceTickHandler.sendEmptyMessageDelayed(666, 1000);
            } else {
                if (chatPresenter != null)
                    chatPresenter.handleMessage(msg);
            }
        }
    };

    /**
     * Status 2 shows the speaking title and any other status the typing title. After delay ms,
     * restoreTitle puts the partner's nickname back. Overlapping calls each schedule their own
     * restore, so the first one due resets the title.
     */
    @Override
    public void showPeerStatus(int status, int delay) {
        if (status == 2) {
            toolbarLayout.setTitle("对方正在讲话...");
        } else {
            toolbarLayout.setTitle("对方正在输入...");
        }
        new Handler().postDelayed(() -> restoreTitle(), delay);
    }

    private void restoreTitle() {
        toolbarLayout.setTitle(chatParams.nickName);
    }

    // IM消息到达事件
    @Subscribe
    public void onEvent(MessageArrive event) {
        // The event's message text is compared with the partner id as a string. On a match,
        // history is reloaded with false and the id is passed to presenter.onMessage, as in
        // initView.
        if (event.getMessage().equals(String.valueOf(chatParams.userId))) {
            chatPresenter.loadHistory(false);
            chatPresenter.onMessage(String.valueOf(chatParams.userId));
        }
    }

    @Subscribe
    public void onEvent(ChatQAInterruptEvent event) {
        // Acts only when the event carries a non-empty guid, the user is neither anchor nor VIP,
        // and the intercept switch is not closed. It then shows the QA button with the input bar
        // and stores the interrupt flag.
        if (event != null) {
            String guId = event.getText();
            if (!TextUtils.isEmpty(guId)
                    && !UserPreference.isAnchor()
                    && !UserPreference.isVip()
                    && !UserPreference.isCloseMsgInterceptSwitch()
            ) {
                btn_qa_interrupt.setVisibility(View.VISIBLE);
                btn_receive.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                // The flag is stored under the event's guid. setRefreshing and clearInput read it
                // under chatParams.userId, so it affects this screen only when the two ids match.
                UserPreference.setQAInterrupt(guId, true);
                LogUtils.e(TAG, "qa拦截显示" +
                        "=--UserPreference.isQAInterrupt" + UserPreference.isQAInterrupt(String.valueOf(chatParams.userId))
                        + "--guid=" + guId);
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateChatDataEvent event) {
        // Forwards non-empty chat data to the presenter. It is skipped when chatParams is null,
        // which is also the case in which chatPresenter was never created.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getChatData())&&chatParams!=null) {
                chatPresenter.onChatDataUpdated(event.getChatData());
            }
        }
    }

    /**
     * Lets the QA dialog open at most once per activity instance; onEvent(QAEvent) clears it
     * before showing the dialog.
     */
    private boolean qaPending = true;

    /**
     * Runs on every return to the screen. The presenter re-checks whether messages can be sent to
     * this partner, and for non-VIP users it also runs a VIP check; both are skipped when
     * chatParams is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(chatParams!=null)
        chatPresenter.updateCanSend(chatParams.userId);
        if (chatParams != null && !UserPreference.isVip()) {
            chatPresenter.checkVip();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showResult(boolean isSuccess, String msg) {

    }

    /**
     * super.onBackPressed runs first. Then, when MainNewActivity is not in the activity stack the
     * app navigates home; otherwise finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ActivityUtils.isActivityExistsInStack(MainNewActivity.class)) {
            Router.navigateToHome();
        } else {
            finish();
        }
    }

    // QA拦截事件
    @Subscribe
    public void onEvent(QAEvent event) {
        // Ignored while the activity is finishing or after the first dialog has been shown.
        // bottomView is passed along with the event's fields and the partner's avatar and
        // nickname.
        if (!isFinishing() && qaPending) {
            qaPending = false;
            GiftDialogs.showQaDialog(this,
                    event.getQaMessage(),
                    event.getUserAccount(),
                    event.getGuid(),
                    chatParams.avatar,
                    chatParams.nickName,

                    event.getQaMsg(),bottomView);
        }
    }

    /**
     * Turns each NettyMessage into statusHandler message 1, which calls showPopupWindow(true). The
     * message object is attached, but statusHandler does not read it.
     */
    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        Message message = Message.obtain();
        message.obj = nettyMessage;
        message.what = 1;
        statusHandler.sendMessage(message);
    }

    /**
     * What 1 shows the base class popup with goChat true, and what 2 dismisses it; other values
     * are ignored. Both initView and the NettyMessage event route through here.
     */
    private Handler statusHandler = new Handler() {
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
                default:
                    break;
            }
        }
    };

       /**
        * Shows a temporary status title only when the CustomCmd's sender account equals
        * chatParams.account; commands from other accounts are dropped. Type 2 shows the speaking
        * text, and any other type shows the typing text.
        */
       @SuppressLint("HandlerLeak")
    private Handler typingHandler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           CustomCmd customCmd = (CustomCmd) msg.obj;
           if (customCmd.getSendUserAccount().equals(
                   chatParams.account)) {
               Random random = new Random();
               // nextInt(2500) yields 0 to 2499, so the nickname returns after 500 to 2999 ms; for
               // example, a draw of 1200 gives 1700 ms.
               int timeDelay = random.nextInt(2500)+500;
               if (customCmd.getType() == 2){
                   toolbarLayout.setTitle("对方正在讲话...");
               }else {
                   toolbarLayout.setTitle("对方正在输入...");
               }

               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       toolbarLayout.setTitle(chatParams.nickName);
                   }
               }, timeDelay);
           }
       }
   };

    /**
     * Hides the receive button and shows the input bar, whatever the message's what value.
     */
    private Handler paySuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    /**
     * Null commands are dropped; the rest go to typingHandler, so the title change runs on the
     * handler's thread.
     */
    @Subscribe
    public void onEvent(CustomCmd customCmd) {
        if (customCmd == null) return;
        Message message = new Message();
        message.obj = customCmd;
        typingHandler.sendMessage(message);
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // Sends what 1 to paySuccessHandler, which does not check the value.
        paySuccessHandler.sendEmptyMessage(1);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    protected void showPopupWindow(boolean goChat) {
        super.showPopupWindow(goChat);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has bound the views already; this binds them a second time.
        ButterKnife.bind(this);
    }

    /**
     * 显示举报,拉黑
     */
    private void showReportBlockDialog(String userId) {
        // Loads the partner's block state first. An isBlock of 0 offers report and block; any
        // other value offers report and unblock. A raw string result falls back to report and
        // block. A null parsed result only hides the loading dialog and shows no options.
        showLoading();
        UserApi.getBlockStatus(userId, new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean data, boolean isCache) {
                hideLoading();
                if (data != null) {
                    String[] strings = new String[]{"举报", data.getIsBlock() == 0 ? "拉黑" : "取消拉黑"};
                    showOptionsDialog(strings, userId);
                }
            }

            @Override
            public void onStringResult(String data, boolean isCache) {
                hideLoading();
                String[] strings = new String[]{"举报", "拉黑"};
                showOptionsDialog(strings, userId);
            }
        });
    }

    /**
     * Item 0 is always report, and item 1 is the block or unblock label; onOptionClicked reads the
     * same array to tell which was chosen.
     */
    private void showOptionsDialog(String[] strings, String userId) {
        DialogHelper.showItems(this, strings, (dialog, which)
                -> onOptionClicked(userId, strings, dialog, which));
    }


    /**
     * Item 0 opens ReportActivity for the user. Otherwise strings[1] is compared with the
     * R.string.block text: equal means block, and any other label means unblock. In both branches
     * the toast is shown and the dialog dismissed without waiting for the request, whose callbacks
     * are empty.
     */
    private void onOptionClicked(String userId, String[] strings, DialogInterface dialog, int which) {
        if (which == 0) {
            // 举报
            LaunchHelper.getInstance().launch(this, ReportActivity.class, new ReportParcelable(userId));
        } else {
            if (strings[1].equals(getString(R.string.block))) {
                ToastUtils.showShort(getString(R.string.block_success));
                UserApi.blockUser(userId, new DataCallback<BaseModel>() {
                    @Override
                    public void onStringResult(String data, boolean isCache) {

                    }

                    @Override
                    public void onResult(BaseModel data, boolean isCache) {

                    }
                });
                dialog.dismiss();

            } else {
                ToastUtils.showShort(R.string.block_cancel_success);
                dialog.dismiss();
                UserApi.unblockUser(userId, new DataCallback<BaseModel>() {
                    @Override
                    public void onStringResult(String data, boolean isCache) {
                    }

                    @Override
                    public void onResult(BaseModel data, boolean isCache) {
                    }
                });
            }
        }
    }

    private void showLoading() {
        // Builds a non-cancelable DialogLoading and keeps it so hideLoading can dismiss it. Each
        // call replaces the previous reference.
        loadingDialog = DialogLoading.builder(this).setCancelable(false).create();
    }

    private void hideLoading() {
        // Dismisses the dialog and drops the reference only when it is showing; otherwise the
        // reference is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public int refreshIntervalMs = 5000;
    /**
     * Epoch milliseconds at which this activity instance was constructed.
     */
    public long createTime = System.currentTimeMillis();

}
