/*
 * Runs an active one-to-one call. startCall opens the local preview and joins the channel, and the
 * owning screen then forwards media and channel events into onMediaEvent and onAgoraEvent. When
 * the peer connects, a server heartbeat loop starts. It keeps the call alive, ends it after
 * repeated failures or an exhausted balance, and raises a low-balance purchase alert. Ending goes
 * through reportCallClose, which reports the close to the server, stores the returned income or
 * bean balance, and leaves the channel. Chat text is sent through AgoraManager and echoed into the
 * view when event state 8 arrives.
 */
package world.okxv.wqd.ui.video.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.DialogUtils;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.model.VideoHeartBeat;
import world.okxv.wqd.data.model.VideoMsg;
import world.okxv.wqd.data.model.VideoStop;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.AnchorPreference;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AgoraEvent;
import world.example.app.event.AgoraMediaEvent;
import world.example.app.event.UpdateChatDataEvent;
import world.okxv.wqd.ui.video.contract.InviteContract;

public class CallPresenter {
    private InviteContract.InviteView view;
    private Context context;
    private String channelId;
    private String account;
    private String nickname;
    private String avatar;
    private String callId;
    /**
     * Counts consecutive heartbeat request failures. Any reply whose connect status is "1" resets
     * it to 0, and the call ends once it exceeds 2.
     */
    private int heartbeatFailCount = 0;
    /**
     * A value of 1 selects the voice-call string in sendCallMessage; any other value selects the
     * video-call string.
     */
    private int callType;
    /**
     * The low-balance alert is kept across heartbeats so that a new one is not built on every beat
     * while the current one still has a dialog.
     */
    private AlertDialog dialog;
    /**
     * Checked on every healthy heartbeat; when false the low-balance alert is skipped.
     */
    private boolean alertEnabled = true;
    private boolean invited;

    public CallPresenter(InviteContract.InviteView view, String channelId, String nickname, String avatar, String callId, String account, int callType, boolean invited) {
        this.view = view;
        // The context comes from the view once, at construction. Every later string lookup and the
        // alert's fragment manager use it.
        this.context = view.getContext();
        this.channelId = channelId;
        this.account = account;
        this.nickname = nickname;
        this.callId = callId;
        this.callType = callType;
        this.avatar = avatar;
        this.invited = invited;
    }

    public void startCall() {
        // The local preview is attached to the local container before the channel join is
        // requested.
        AgoraManager.getInstance().startLocalPreview(context, view.getLocalContainer());
        AgoraManager.getInstance().joinChannel(channelId);
    }

    public void onMediaEvent(AgoraMediaEvent event) {
        // Null events are ignored, and media types without a case have no effect.
        if (event == null) {
            return;
        }
        switch (event.mediaType) {
            case 0: // 接收到远端画面
                // Passes event.eventCode together with the remote container, so the incoming
                // stream is drawn there.
                AgoraManager.getInstance().setupRemoteView(context, view.getRemoteContainer(), event.eventCode);
                // Android 8.0 and later
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8.0 and later the local container is cleared and the preview
                    // attached again after the remote view is set up, rather than keeping the one
                    // built in startCall.
                    view.getLocalContainer().removeAllViews();
                    AgoraManager.getInstance().startLocalPreview(context, view.getLocalContainer());
                }
                break;
            case 1: // 对方接受邀请加入视频通话
                view.onCallConnected();
                if (view != null) {
                    // One heartbeat chain: each healthy reply schedules the next.
                    startHeartbeat();
                }
                break;
            case 2: // 对方离线或掉线
                // The peer-gone and error cases both notify the user first and then leave the
                // channel; neither calls reportCallClose.
                view.onMessage(context.getString(R.string.video_leave));
                AgoraManager.getInstance().leaveChannel(channelId, "用户离线或掉线");
                break;
            case 3: // 视频发生错误
                // The numeric code is appended to the error text; for example, code 17 shows the
                // video_error string followed by 17.
                view.onMessage(context.getString(R.string.video_error) + event.eventCode);
                AgoraManager.getInstance().leaveChannel(channelId, "视频发生错误");
                break;
        }
    }

    public void switchCamera() {
        AgoraManager.getInstance().switchCamera();
    }

    /**
     * Fires two independent requests whose completion order is not fixed. One refreshes the stored
     * diamond balance from the user's details; the other reports the call closed and leaves the
     * channel.
     */
    public void reportCallClose() {
        //获取钻石余额
        UserApi.getUserDetail(UserPreference.getId(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onStringResult(String data, boolean status) {

            }

            @Override
            public void onResult(UserDetailforOther msg, boolean status) {
                // Each level of the reply is null-checked, so a missing detail or user bean leaves
                // the saved diamond count unchanged.
                if (msg != null) {
                    UserDetail userDetail = msg.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            PayPreference.saveDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }
        });
        UserApi.callClose(callId, UserPreference.getId(), new DataCallback<VideoStop>() {
            @Override
            public void onStringResult(String data, boolean status) {
                // A failed close request still leaves the channel, so the call ends locally
                // whatever the server answers.
                AgoraManager.getInstance().leaveChannel(channelId, "调callclose失败");
            }

            @Override
            public void onResult(VideoStop msg, boolean status) {
                // Anchors store the reported total income, cast to int; other users store the
                // returned bean count. The channel is left only after the balance is saved.
                if (UserPreference.isAnchor()) {
                    AnchorPreference.setIncome((int) msg.getTotalIncome());
                } else {
                    BeanPreference.setBeanCount(msg.getBeanCount());
                }
                AgoraManager.getInstance().leaveChannel(channelId, "调callclose成功");
            }
        });
    }

    public void sendCallMessage() {
        // Nothing is sent when account is empty. Content is the call-type string followed by the
        // view's call label. UpdateChatDataEvent is posted only on a successful send.
        if (!TextUtils.isEmpty(account)) {
            String content = (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                    + view.getCallLabel();
            SendMessageParam param = new SendMessageParam(callId, account, nickname, avatar, UserPreference.getId(), content, 1);
            BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean data) {
                    //记录
                    EventBus.getDefault().post(new UpdateChatDataEvent(content));
                }

                @Override
                public void onFailure(int errCode, String message) {

                }
            });
        }
    }

    /**
     * The account argument, not the field of the same name, picks the recipient. Empty input shows
     * a tip instead of sending. The input is not cleared here, because event state 8 in
     * onAgoraEvent reads it back to echo the sent line.
     */
    public void sendTextMessage(String account) {
        String content = view.getInputText();
        if (!TextUtils.isEmpty(content)) {
            AgoraManager.getInstance().sendMessage(account, content);
        } else {
            view.onMessage(context.getString(R.string.video_send_tip));
        }
    }

    public void onAgoraEvent(AgoraEvent event) {
        // States without a case are ignored. The user's own lines are added with type 0 and the
        // peer's with type 1.
        switch (event.state) {
            case 6: // Join channel failed
                view.onMessage(context.getString(R.string.video_join_failed));
                AgoraManager.getInstance().leaveChannel(channelId, "加入频道失败");
                break;
            case 7:
                // Loading is hidden through the view's delayed post with delay 1, and the view is
                // null-checked again when the runnable runs.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                }, 1);
                break;
            case 8:
                // When the saved gifts content is null or "0", the current input text is echoed.
                // Any other value is echoed in place of the input, and the list scrolls to the
                // bottom. The input is cleared in every branch.
                if (UserPreference.getGiftsContent() != null) {
                    if (UserPreference.getGiftsContent().equals("0")) {
                        VideoMsg msg = new VideoMsg();
                        msg.setNickname(UserPreference.getNickname());
                        msg.setMessage(view.getInputText());
                        msg.setType(0);
                        view.addMessage(msg);
                        view.clearInput();
                    } else {
                        VideoMsg msg = new VideoMsg();
                        msg.setNickname(UserPreference.getNickname());
                        msg.setMessage(UserPreference.getGiftsContent());
                        msg.setType(0);
                        view.addMessage(msg);
                        view.clearInput();
                        view.scrollToBottom();
                    }
                } else {
                    VideoMsg msg = new VideoMsg();
                    msg.setNickname(UserPreference.getNickname());
                    msg.setMessage(view.getInputText());
                    msg.setType(0);
                    view.addMessage(msg);
                    view.clearInput();
                }

                break;
            case 9: // Sent message failed
                view.onMessage(context.getString(R.string.video_send_failed));
                break;
            case 10: // Received message
                VideoMsg msg = new VideoMsg();
                // Incoming lines are labelled with the peer nickname given to the constructor.
                msg.setNickname(nickname);
                msg.setMessage(event.message);
                msg.setType(1);
                view.addMessage(msg);
                // Scrolls only when the event's extra contains both '{' and '}'; other incoming
                // lines are added without scrolling.
                if (event.getExtra().contains("{") && event.getExtra().contains("}")) {
                    view.scrollToBottom();
                }
                break;
        }
    }

    public String formatDuration(int duration) {
        return CommonUtils.formatDuration(duration);
    }

    /**
     * Each request sets up one follow-up. A failed request retries at once, and a healthy reply
     * reschedules through the view. An unhealthy reply or an exhausted balance ends the call and
     * stops the loop.
     */
    private void startHeartbeat() {
        UserApi.videoHeartBeat(callId, new DataCallback<VideoHeartBeat>() {
            @Override
            public void onStringResult(String data, boolean status) {
                // Failures retry without delay. Starting from 0, the first and second failures
                // retry immediately. The third (count 3 > 2) leaves the channel and reports the
                // close.
                heartbeatFailCount++;
                if (heartbeatFailCount > 2) {
                    AgoraManager.getInstance().leaveChannel(channelId, "心跳包跳动异常");
                    reportCallClose();
                } else {
                    startHeartbeat();
                }
            }

            @Override
            public void onResult(VideoHeartBeat msg, boolean status) {
                // Connect status "1" is the only healthy reply. It resets the failure count, so
                // only consecutive failures end the call.
                if ("1".equals(msg.getConnectStatus())) {//判断心跳是否正常
                    heartbeatFailCount = 0;
                    // A bean status of "-1" ends the call and does not schedule another beat.
                    if ("-1".equals(msg.getBeanStatus())) {//判断钻石余额
                        view.onMessage(context.getString(R.string.video_balance_not_empty));
                        AgoraManager.getInstance().leaveChannel(channelId, "心跳包显示钻石余额不足");
                        reportCallClose();
                    } else {
                        if (view != null) {
                            // The next beat is posted through the view with delay 20, an argument
                            // the interface names in seconds, and only while the view is non-null.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startHeartbeat();
                                }
                            }, 20);
                        }
                        // The alert shows only for non-anchors, with the flag on and 120 or fewer
                        // available seconds. For example, 150 shows nothing, while 120 or 90
                        // reaches the dialog check below.
                        if (alertEnabled && !UserPreference.isAnchor() && msg.getAvalibleSeconds() <= 120) { // 判断钻石是否用完

                            if (dialog == null) {
                                dialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes),
                                        context.getString(R.string.buy), context.getString(R.string.cancel), false, new OnDialogClickListener() {
                                            @Override
                                            public void onPositiveClick(View view) {
                                                // Buy opens the diamond purchase dialog with code
                                                // 11; cancel does nothing.
                                                DialogUtils.showPurchaseDiamondsDialog(context, 11);
                                            }

                                            @Override
                                            public void onNegativeClick(View view) {
                                            }
                                        });
                                // The context is cast to FragmentActivity to reach its fragment
                                // manager, so the view's context must be one.
                                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                            } else {
                                // An existing alert is replaced only when its getDialog() returns
                                // null; while it returns a dialog, no second alert is created.
                                if (dialog.getDialog() == null) {
                                    dialog = null;
                                    dialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes),
                                            context.getString(R.string.buy), context.getString(R.string.cancel), false, new OnDialogClickListener() {
                                                @Override
                                                public void onPositiveClick(View view) {
                                                    DialogUtils.showPurchaseDiamondsDialog(context, 11);
                                                }

                                                @Override
                                                public void onNegativeClick(View view) {
                                                }
                                            });
                                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                                }
                            }
                        }
                    }
                } else {
                    // Any connect status other than "1", including null, leaves the channel and
                    // reports the close, which ends the heartbeat loop.
                    AgoraManager.getInstance().leaveChannel(channelId, "心跳包返回码非1");
                    reportCallClose();
                }
            }
        });
    }

    /**
     * Takes effect on the next healthy heartbeat; an alert already on screen is not dismissed by
     * this call.
     */
    public void setAlertEnabled(boolean enabled) {
        alertEnabled = enabled;
    }
}
