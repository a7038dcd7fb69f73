/*
 * Drives one chat screen. Stored history is loaded on a background thread through
 * BaseApplication.imClient, live messages from onNettyMessage are appended, and either kind of
 * list goes to the view as a handler message with what=2, which handleMessage binds to the
 * adapter. Text, image and voice sends all pass through sendIntercept; when the send gate is
 * closed, a VIP purchase screen opens instead. Voice recording uses AudioPlayer and ticks that the
 * view posts back as what=0 and what=1. init sets recordDir, so it has to run before any recording
 * starts.
 */
package world.app.ui.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.juzhionline.im.db.Message;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.ResultMessage;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.juzhionline.im.util.ImageFileUtil;
import com.juzhionline.im.util.TimeFormatUtil;
import com.online.library.util.FileUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;
import com.online.library.util.ToastUtils;
import com.online.library.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import world.example.app.ImagePaths;
import world.example.app.R;
import world.app.common.AudioPlayer;
import world.app.common.PurchaseHelper;
import world.app.common.ThreadUtils;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.RouteParams.VideoInviteParams;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.CheckStatus;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;
import world.okxv.wqd.ui.photo.PhotoSelectActivity;

/**
 * Presenter for one conversation with targetUid. It holds the send gate (canSendMsg), the
 * in-flight text flag (sending) and the voice recording state, and reaches the screen only through
 * ChatContract.ChatView.
 */
public class ChatPresenter {
    private static final String TAG = "c";
    /**
     * Each what=0 tick adds this many milliseconds to recordElapsed. The 60 s cap in
     * handleMessage is therefore passed on the 241st tick (241 × 250 = 60250 > 60000).
     */
    private final long TICK_INTERVAL = 250;
    private final int PAGE_SIZE = 20;
    /**
     * This holds the reply content the server returned for the last send that was not
     * pay-intercepted. When there is none, it falls back to the input text.
     */
    private String lastReply;
    /**
     * recordPath is rebuilt on each startRecording. A failed send of any type deletes the file it
     * names, if the path is set.
     */
    private String account, nickName = "", avatar = "", recordDir, recordPath;
    private List<Message> messages;
    /**
     * canSendMsg stays true until updateCanSend runs. sending drops repeated text sends until the
     * send callback clears it. firstLoad lets the first-load step in handleMessage run once per
     * presenter.
     */
    private boolean sending, canSendMsg = true, willCancel, recording, notBlocked = true, firstLoad = true, canUseIntercept = true;
    /**
     * auditStatus and showStatus are filled only by loadAuditStatus. They stay 0 until that
     * callback returns a non-null result.
     */
    private int chatType, auditStatus = 0, showStatus = 0;
    private ChatContract.ChatView view;
    /**
     * recordElapsed counts only completed 250 ms ticks. It is reset by startRecording and by the
     * what=1 message.
     */
    private long targetUid, recordElapsed;
    private Context context;

    /**
     * The context is taken from the view here, so the view must be able to supply it at
     * construction time.
     */
    public ChatPresenter(ChatContract.ChatView view, String account, long targetUid, String nickName, String avatar, int chatType) {
        this.view = view;
        this.context = view.getContext();
        this.account = account;
        this.targetUid = targetUid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.chatType = chatType;
    }

    // 获得最新的是否要拦截的方法
    private void loadInterceptState() {
        // A payIntercept of 2 clears the input. Any other value sets refreshing only when the gate
        // is already closed, so the outcome depends on whether updateCanSend ran first.
        UserApi.getPurchaseInfo(targetUid, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads result, boolean isCache) {
                if (result.getPayIntercept() == 2) {
                    view.clearInput();
                }else{
                    if (!canSendMsg) {
                        view.setRefreshing(true);
                    }
                }
            }

            @Override
            public void onStringResult(String jsonString, boolean isCache) {

            }
        });
    }

    //侧减free权限,是否可以发消息
    public void updateCanSend(long uid) {
        // The gate opens for a VIP, an anchor, target uid 10000, or a closed intercept switch. In
        // every other case it closes.
        if (UserPreference.isVip()
                || UserPreference.isAnchor()
                || targetUid == 10000
                || UserPreference.isCloseMsgInterceptSwitch()) {
            canSendMsg = true;
            LogUtils.e(TAG, "isHaveIntercept::canSendMsg=true");
        } else {
            canSendMsg = false;
            // canUseIntercept starts true and only init clears it. If updateCanSend runs before
            // init, this refresh is skipped even on platforms that later clear it.
            if (!canUseIntercept) {
                view.setRefreshing(true);
            }
            LogUtils.e(TAG, "isHaveIntercept::canSendMsg=false");
        }
    }

    public void init() {
        // Only a platform fid equal to ImagePaths.imageCode10 fetches the intercept state. Any
        // other fid marks the intercept path as unusable.
        if (PlatformPreference.getPlatformInfo().getFid().equals(ImagePaths.imageCode10)) {
            loadInterceptState();
        } else {
            canUseIntercept = false;
        }
        // The separator is appended so startRecording can concatenate a file name directly.
        recordDir = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
    }

    public void releaseRecorder() {
        AudioPlayer.getInstance().releaseRecord();
        // Playback is stopped only if it is running before the player is released.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        AudioPlayer.getInstance().release();
    }

    // 获得聊天列表被拉黑的状态
    public void loadBlockStatus() {
        UserApi.getBlockStatus(String.valueOf(targetUid), new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean isCache) {
                if (result != null) {
                    // Any non-zero isBlock clears notBlocked. Nothing in this class sets it back
                    // to true.
                    if (result.getIsBlock() != 0) {
                        notBlocked = false;
                    }
                }
            }

            @Override
            public void onStringResult(String jsonString, boolean isCache) {

            }
        });
    }

    /**
     * Codes handled: 0 is a recording tick, 1 stops recording, 2 carries a message list, 100 hides
     * the more panel and scrolls to the newest row, 7 is ignored.
     */
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 7:
                break;
            case 100:
                view.scrollToLatest();
                break;
            case 1:
                // This arrives 500 ms after stopRecording discards a recording shorter than one
                // second, so the recorder is stopped late and the counter reset then.
                AudioPlayer.getInstance().stopRecord();
                recordElapsed = 0;
                break;
            case 0:
                // A tick that arrives after recording has ended does nothing and posts no further
                // tick, which ends the tick loop.
                if (recording) {
                    recordElapsed += TICK_INTERVAL;
                    if (recordElapsed > 60 * 1000) {
                        stopRecording();
                    } else {
                        view.sendHandlerMessageDelayed(TICK_INTERVAL, 0);
                    }
                }
                break;
            // stopRefreshing and scrollToLatest run whether or not the list was empty. This is the
            // last case, so there is no fall-through.
            case 2:
                List<Message> msgList = (List<Message>) msg.obj;
                if (Util.isListEmpty(msgList)) {
                    view.showResult(true, null);
                } else {
                    if (view != null) {
                        view.getAdapter().bind(msgList);
                        // The gate needs more than two rows. For example, a first load of 3
                        // messages clears the QA interrupt flag for this target and sets
                        // refreshing, while a load of 2 leaves firstLoad true so a later load can
                        // still trigger it.
                        if (msgList.size() > 2 && firstLoad) {
                            firstLoad = false;
                            UserPreference.setQAInterrupt(String.valueOf(targetUid), false);
                            view.setRefreshing(true);
                        }
                    }
                }
                view.stopRefreshing();
                view.scrollToLatest();
        }
    }

    public void onNettyMessage(NettyMessage message) {
        // The row is built as a received (flag 0), unread message from the peer's data.
        Message chatMessage = new Message();
        //接收方0，发送方1
        chatMessage.setFlag(0);
        //未读
        chatMessage.setReadStatus(0);
        chatMessage.setFromUid(String.valueOf(message.getSendUserId()));
        chatMessage.setFromAccount(message.getSendUserAccount());
        chatMessage.setFromNickName(message.getSendUserName());
        chatMessage.setFromAvatar(message.getSendUserIcon());
        chatMessage.setExtendType(message.getExtendType());
        chatMessage.setCreateTime(TimeFormatUtil.parseTime(message.getSendTime()));
        chatMessage.setMsgId(message.getMsgId());
        chatMessage.setContent(message.getContent());
        chatMessage.setUrl(message.getUrl());
        // An isUrl value of 1 forces type 4 whatever the base type. Otherwise the long base type
        // is narrowed to int.
        if (message.getIsUrl() == 1) {
            chatMessage.setType(4);
        } else {
            chatMessage.setType((int) message.getBaseType());
        }
        chatMessage.setLocalUid(String.valueOf(message.getRecvUserId()));
        chatMessage.setWithdraw(message.getWithdraw());
        chatMessage.setQaContent(message.getQaContent());
        chatMessage.setQaClickStatus(0);
        chatMessage.setThumbnail(message.getThumbnail());
        chatMessage.setGiftId(message.getGiftId());
        chatMessage.setNotice(message.getNotice());
        chatMessage.setHostCallTag(message.getHostCallTag());
        chatMessage.setIsUrl(message.getIsUrl());
        chatMessage.setExt(message.getExt());

        //判断是否有欢迎语 tip
        if (messages == null) {
            messages = new ArrayList<>();
        } else if (!messages.isEmpty() && messages.get(0).getType() == 10) {
            // A leading type-10 welcome tip is removed because deliverMessages inserts a new one
            // at index 0, and without this the tip would repeat on every incoming message.
            messages.remove(0);
        }
        messages.add(chatMessage);
        deliverMessages(messages);
    }

    public void loadHistory(final boolean refresh) {
        ThreadUtils.execute(new ThreadUtils.Task<List<Message>>() {

            @Override
            public List<Message> doInBackground() throws Throwable {
                // History is queried by the target uid and the local user id, and the full stored
                // conversation is returned, not a page.
                return BaseApplication.imClient.queryMessages("" + targetUid, UserPreference.getId());
            }

            @Override
            public void onSuccess(List<Message> m) {
                // The conversation is marked read on every successful load, before any delay.
                BaseApplication.imClient.markRead(String.valueOf(targetUid));
                // On refresh, if the newest message is a voice (type 1, extendType 1) or type 2,
                // delivery is held for a random 500–2999 ms (nextInt(2500) gives 0–2499, plus
                // 500). The same delay is passed to view.showPeerStatus.
                if (refresh && !Util.isListEmpty(m)) {
                    Message newest = m.get(m.size() - 1);
                    // For example, nextInt returning 1200 gives a 1700 ms delay for both the peer
                    // status and the delivery.
                    int delay=new Random().nextInt(2500)+500;

                    if (newest.getType() == 1&&newest.getExtendType()==1) {
                        view.showPeerStatus(1,delay);
                        new Handler().postDelayed(()->deliverAfterVoice(m),delay);
                    } else if (newest.getType() == 2) {
                        view.showPeerStatus(2,delay);
                        new Handler().postDelayed(()->deliverAfterImage(m),delay);
                    } else {
                        deliverMessages(m);
                    }
                } else {
                    // Only this branch stores the list in messages, which onNettyMessage later
                    // appends to. An empty list on refresh also lands here.
                    messages=m;
                    deliverMessages(m);
                }
            }

            private void deliverAfterVoice(List<Message> m) {
                deliverMessages(m);
            }

            private void deliverAfterImage(List<Message> m) {
                deliverMessages(m);
            }

            @Override
            public void onFail(Throwable error) {

            }
        });
    }


    /**
     * The list passed in is mutated in place and then handed to the view, so the adapter, messages
     * and this method can all share one list object.
     */
    private void deliverMessages(List<Message> msgList) {
        //判断是否有欢迎语 tip
        String vipCustomerId = UserPreference.getVipCustomerId();
        // A tip is added only when the target uid equals a non-empty stored VIP customer id. It
        // carries type 10 and the stored greeting words.
        if (!TextUtils.isEmpty(vipCustomerId) && String.valueOf(targetUid).equals(vipCustomerId)) {
            Message message = new Message();
            message.setContent(UserPreference.getVipCustomerWords());
            message.setType(10);
            msgList.add(0, message);
        }
        android.os.Message message = android.os.Message.obtain();
        message.what = 2;
        message.obj = msgList;
        view.sendHandlerMessage(message);
    }

    public void sendText() {
        // Empty input only logs. The text sent is trimmed, and sending stays true until
        // sendIntercept's callback clears it.
        if (!TextUtils.isEmpty(view.getInputText())) {
            if (canSendMsg) {
                if (!sending) {
                    sending = true;
                    sendIntercept(1, view.getInputText().trim(), null);
                }
            } else {
                // With the gate closed, the newer or older VIP screen opens depending on
                // isShowNewVip. The same choice repeats in pickImage and sendRecording.
                if (UserPreference.isShowNewVip()) {
                    LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                } else {
                    LaunchHelper.getInstance().launch(context, VipActivity.class);
                }
            }
        } else {
            LogUtils.e(TAG, "sendTextMessage::message is not empty~");
        }
    }

    public void pickImage(boolean fromCamera) {
        PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String imagePath) {
                // An empty path from the picker shows a toast. A non-empty one is sent as type 3
                // only while the gate is open.
                if (!TextUtils.isEmpty(imagePath)) {
                    if (canSendMsg) {
                        File file = ImageFileUtil.getImageFile(imagePath);
                        sendIntercept(3, null, file);
                    } else {
                        if (UserPreference.isShowNewVip()) {
                            LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                        } else {
                            LaunchHelper.getInstance().launch(context, VipActivity.class);
                        }
                    }
                } else {
                    view.showToast(context.getString(R.string.chat_image_empty));
                }
            }
        });
    }

    // Pull-to-refresh reloads the stored history.
    public void refreshHistory() {
        loadHistory(false);
    }

    public void onChatDataUpdated(String chatData) {
        // Any chat data update reloads the full stored history without the refresh delay.
        loadHistory(false);
    }

    public void startVoiceCall() {
        // A user status of "3" only shows the do-not-disturb toast and sends no invite. The voice
        // and video calls differ only in passing 1 or 0 as the seventh invite argument.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            PurchaseHelper.showVideoInvite(new VideoInviteParams("", false, targetUid, account, nickName, avatar, 1, 0), context, "1");
        }
    }

    public void startVideoCall() {
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            PurchaseHelper.showVideoInvite(new VideoInviteParams("", false, targetUid, account, nickName, avatar, 0, 0), context, "1");
        }
    }

    private void sendIntercept(int type, String text, File file) {
        SendMessageParam sendMessageParam = null;
        // Type 1 builds a text param. Every other type (2 voice, 3 image from the callers here)
        // builds a file param.
        if (type == 1) {
            sendMessageParam = new SendMessageParam(String.valueOf(targetUid), account, nickName, avatar, UserPreference.getId(), text, type);
        } else {
            sendMessageParam = new SendMessageParam(String.valueOf(targetUid), account, nickName, avatar, UserPreference.getId(), file, type);
        }
        BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                view.clearInputText();

                // A payIntercept of 0 means the message went through and history is reloaded. Any
                // other value shows the server's msg as the title instead.
                if (bean.getPayIntercept() == 0) {
                    ResultMessage result = bean.getResultMessage();
                    if (result != null && !TextUtils.isEmpty(result.getContent())) {
                        lastReply = result.getContent();
                    } else {
                        lastReply = view.getInputText();
                    }
                    loadHistory(false);
                } else {
                    view.showTitle(bean.getMsg());
                }

                // sending is cleared after both outcomes, so a new text send is possible only once
                // a callback has run.
                sending = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                //拦截接口错误
                if (code == -31 || code == -32) {
                    view.showInterruptTip(context.getString(R.string.chat_who_interrupt));
                } else {
                    ToastUtils.showShort(msg);
                }
                sending = false;
                if (!TextUtils.isEmpty(recordPath)) {
                    FileUtil.deleteFile(recordPath);
                }
            }
        });
    }

    public void loadAuditStatus() {
        UserApi.getCheckStatus(new DataCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus info, boolean isCache) {
                if (info != null) {
                    auditStatus = info.getAuditStatus();
                    showStatus = info.getShowStatus();
                }
            }

            @Override
            public void onStringResult(String jsonString, boolean isCache) {

            }
        });
    }

    public void onPressRecord() {
        // showRecordState values in the record flow: 1 while recording, 2 when release will
        // cancel, 0 when released.
        view.showRecordState(1);
        // startRecording runs before willCancel is reset, so a cancel state left over from an
        // earlier gesture is always cleared for this press.
        startRecording();
        willCancel = false;
    }

    public void onRecordTouch(MotionEvent motionEvent) {
        // The y value is relative to the touched view. For example, y = -150 puts the finger more
        // than 100 px above it and arms cancel, while y = -50 returns to the normal state.
        if (motionEvent.getY() < -100) {
            willCancel = true;
            view.showRecordState(2);
        } else {
            willCancel = false;
            view.showRecordState(1);
        }
    }

    public void onReleaseRecord() {
        view.showRecordState(0);
        view.dismissRecordPopup();
        // Release either discards the file (cancel armed) or runs the length check in
        // stopRecording.
        if (willCancel) {
            deleteRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(88);
        // The file name comes from the current time plus .aac inside recordDir, so init must have
        // run or the path starts with "null".
        recordPath = recordDir + FileUtil.createFileNameByTime() + ".aac";
        AudioPlayer.getInstance()
                .startRecord(recordPath);
        recording = true;
        recordElapsed = 0;
        // The first tick is posted here. handleMessage re-posts each following one while recording
        // stays true.
        view.sendHandlerMessageDelayed(TICK_INTERVAL, 0);
    }

    private void stopRecording() {
        // The recording guard makes a second call a no-op, for example when the 60 s cap fires and
        // the user then releases.
        if (recording) {
            recording = false;
            // Under 1000 ms counts as too short. For example, a release after 3 ticks (750 ms)
            // deletes the file and sends nothing.
            if (recordElapsed < 1000) {
                FileUtil.deleteFile(recordPath);
                view.sendHandlerMessageDelayed(500, 1);
            } else {
                AudioPlayer.getInstance().stopRecord();
                sendRecording();
            }
        }
    }

    private void deleteRecording() {
        // This acts only while cancel is armed and stops the recorder at once, unlike the
        // short-recording path.
        if (willCancel) {
            AudioPlayer.getInstance().stopRecord();
            willCancel = false;
            recording = false;
            FileUtil.deleteFile(recordPath);
        }
    }

    private void sendRecording() {
        // The gate is checked only after recording has finished, so a closed gate leaves the
        // recorded file in place and opens a VIP screen.
        if (canSendMsg) {
            File file = new File(recordPath);
            sendIntercept(2, null, file);
        } else {
            if (UserPreference.isShowNewVip()) {
                LaunchHelper.getInstance().launch(context, VipNewActivity.class);
            } else {
                LaunchHelper.getInstance().launch(context, VipActivity.class);
            }
        }
    }

    public void onMessage(String userId) {
    }

    public void loadHistoryDelayed() {
        // Reloads history after a fixed 2000 ms on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHistory(false);
            }
        }, 2000);
    }

    public void checkVip() {
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean isCache) {
                if (info != null) {
                    String vipDay = info.getUserDetail().getVipDays();
                    // A non-numeric vipDays throws NumberFormatException. A non-zero value marks
                    // the user VIP but leaves canSendMsg as it is until updateCanSend runs again.
                    if (!TextUtils.isEmpty(vipDay) && Integer.parseInt(vipDay) != 0) {
                        UserPreference.setIsVip(true);
                        view.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onStringResult(String jsonString, boolean isCache) {

            }
        });
    }
}
