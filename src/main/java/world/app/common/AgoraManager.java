/*
 * Wraps two Agora SDKs in one process-wide singleton. The signalling client (AgoraAPIOnlySignal)
 * carries login, call invitations and instant messages, and RtcEngine carries the audio and video.
 * Both engines sit in static fields, and the private constructor sets them up once and registers
 * the two callback objects defined further down. The outgoing methods forward to the engines,
 * sometimes after fetching a token or channel key from the server through UserApi. Incoming SDK
 * callbacks become AgoraEvent or AgoraMediaEvent posts on the default EventBus, screen navigation,
 * notifications, or server reports through reportLog. Each report is filed under lastChannelTag,
 * which startInvite and onInviteReceived overwrite.
 */
package world.app.common;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.online.library.util.FileUtil;
import com.online.library.util.GsonUtils;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;
import com.online.library.util.NotificationHelper;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams.VideoChatParams;
import world.okxv.wqd.bus.RouteParams.VideoInviteParams;
import world.example.app.config.AppKeys;
import world.okxv.wqd.data.model.AgoraChannelKey;
import world.okxv.wqd.data.model.AgoraParams;
import world.okxv.wqd.data.model.AgoraToken;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.InviteEvent2;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.SaveVideoInvitePreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AgoraEvent;
import world.example.app.event.AgoraMediaEvent;
import world.example.app.parcelable.ListParcelable;
import world.example.app.parcelable.VideoInviteParcelable;
import world.okxv.wqd.ui.login.LoginNewActivity;
import world.okxv.wqd.ui.video.VideoInviteActivity;

public class AgoraManager {
    /**
     * Tag under which reportLog files every server report. It keeps this initial value until
     * startInvite takes the last six characters of a channel id, or onInviteReceived takes the
     * first six.
     */
    static String lastChannelTag = "123456";

    /**
     * Lazily created by getInstance. Because the constructor builds both engines, nothing below
     * works until getInstance has run at least once.
     */
    private static AgoraManager instance;
    /**
     * Static and assigned only in the constructor, so every caller and both callback objects share
     * this one signalling client.
     */
    private static AgoraAPIOnlySignal signalApi;
    /**
     * Static media engine, shared the same way as the signalling client. Every media method and
     * leaveChannel call it directly.
     */
    private static RtcEngine rtcEngine;

    /**
     * Process-wide count of signalling login failures. onLoginFailed retries login while the count
     * is below four. Nothing in this class resets it.
     */
    private static int loginFailCount;

    /**
     * Java runs the instance field initializers before the rest of the constructor body. So
     * rtcEventHandler and signalCallback already exist when they are passed to the SDKs here.
     */
    private AgoraManager() {
        // IAgoraAPI
        // Get Android AgoraAPI
        signalApi = AgoraAPIOnlySignal.getInstance(BaseApplication.getAppContext(), AppKeys.appKey);
        // Setup callback handler
        signalApi.callbackSet(signalCallback);

        // IRtcEngine
        try {
            // Creation failures are only printed. The configuration calls after the try block
            // assume the engine was created.
            rtcEngine = RtcEngine.create(BaseApplication.getAppContext(), AppKeys.appKey, rtcEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets up call-style channels in which this user publishes its own audio and video, not
        // just receives.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

        // The media SDK writes its log to agoraMeiTi.txt in the app's external pictures directory.
        // The file is created on first run and reused after that. onLog writes the signalling log
        // to a sibling file.
        File dir = new File(FileUtil.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator);
        File agoraFile = new File(dir, "agoraMeiTi.txt");
        if(!agoraFile.exists()){
            try {
                agoraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        rtcEngine.setLogFile(agoraFile.getAbsolutePath());

        // Logs both SDK versions once at startup.
        Log.e("AAAAAAA", "" + RtcEngine.getSdkVersion() + "" + signalApi.getSdkVersion());
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an engine pair.
     */
    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Signalling login needs a fresh token from the server. This method only asks for the token;
     * the actual login happens in the callback. The result arrives later through onLoginSuccess or
     * onLoginFailed. onLoginFailed and both onError handlers call this method again.
     */
    public void login() {
        if (signalApi != null) {
            // 2: already logged in
            if (signalApi.getStatus() != 2) {
                UserApi.getAgoraToken(new DataCallback<AgoraToken>() {
                    @Override
                    public void onResult(AgoraToken model, boolean isSuccess) {
                        // A null model or an empty token ends the attempt silently, with no retry
                        // and no failure event.
                        if (model != null) {
                            String token = model.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // Logs in under the stored account name, not the numeric user id.
                                // The numeric id is used later as the RTC uid in joinChannel.
                                signalApi.login(AppKeys.appKey, UserPreference.getAccount(), token, 0, null);
                            }
                        }
                    }

                    @Override
                    public void onStringResult(String errorMsg, boolean isSuccess) {
                        // A failed token request is only logged here. The failure counter is not
                        // touched, so this path never triggers a retry.
                        LogUtils.d("AAAAAA", "onError: -------------------" + errorMsg + "---------------------" + isSuccess);
                    }
                });
            }
        }
    }

    /**
     * Logs out only when the client reports itself online (value 1). Otherwise the call does
     * nothing.
     */
    public void logout() {
        if (signalApi.isOnline() == 1) {
            signalApi.logout();
        }
    }

    public void startInvite(String channelId, String account, String extra) {
        // The tag is the last six characters of the channel id. For example, "room_1234567" gives
        // "234567". An id shorter than six characters makes substring throw before the invite is
        // sent.
        lastChannelTag = channelId.substring(channelId.length() - 6, channelId.length());
        LogUtils.d("AAAAAA", "startInvite: shipinyaoiqng-------" + channelId+"---"+account+"--"+ extra);
        // The callee's onInviteReceived reads extra as AgoraParams JSON. Its inviteType, time and
        // type fields decide whether that side auto-joins, rings or only shows a notification.
        signalApi.channelInviteUser2(channelId, account, extra);
    }

    public void stopInvite(String channelId, String account) {
        LogUtils.d("AAAAAA", "stopInvite");
        // The outcome comes back through onInviteEndByMyself, which posts AgoraEvent type 2.
        signalApi.channelInviteEnd(channelId, account, 0);
    }

    public void acceptInvite(String channelId, String account) {
        LogUtils.e("AAAAAAA", "acceptInvite");
        // Also called automatically by checkRemoteStatusAndOpen when an incoming invite of type 1
        // passes the server check.
        signalApi.channelInviteAccept(channelId, account, 0, "");
    }

    public void refuseInvite(String channelId, String account) {
        signalApi.channelInviteRefuse(channelId, account, 0, null);
    }

    public void sendMessage(String account, String messageJson) {
        // Delivery results come back as AgoraEvent type 8 (sent) or type 9 (send error) from the
        // signalling callbacks.
        signalApi.messageInstantSend(account, 0, messageJson, "0");
    }

    /**
     * Joins the signalling channel at once, then joins the media channel only after the server
     * returns a channel key. So the two joins finish at different times: the media join shows up
     * later as AgoraMediaEvent type 1 from onJoinChannelSuccess.
     */
    public void joinChannel(final String channelId) {
        LogUtils.d("AAAAAA", "joinChannel");
        signalApi.channelJoin(channelId);
        // Join rtc channel
        UserApi.getChannelKey(channelId, new DataCallback<AgoraChannelKey>() {
            @Override
            public void onResult(AgoraChannelKey model, boolean isSuccess) {
                if (model != null){
                    String channelKey = model.getKey();
                    if (!TextUtils.isEmpty(channelKey)) {
                        // The stored user id becomes the media uid, so it must parse as an int, or
                        // Integer.parseInt throws. That same number is what the other side passes
                        // to setupRemoteView.
                        rtcEngine.joinChannel(channelKey, channelId, null, Integer.parseInt(UserPreference.getId()));
                    }else {
                        // An empty key stops the media join without leaving the signalling
                        // channel; it is only reported to the server.
                        reportLog("加入指定频道错误:channelID=" + channelId + "" + "-" + "channelKey=" + "null", lastChannelTag);
                    }
                }else {
                    reportLog("加入指定频道错误:channelID=" + channelId + "" + "-" + "agoraChannelKey=" + "null", lastChannelTag);
                }

            }

            @Override
            public void onStringResult(String errorMsg, boolean isSuccess) {
                // When the key request fails, the signalling channel joined above is left again,
                // so the user is not half in a call.
                signalApi.channelLeave(channelId);
            }
        });
    }

    /**
     * Tears down both halves of the call and the local camera preview. The report is sent first,
     * while lastChannelTag still refers to this call.
     */
    public void leaveChannel(String channelId, String account) {
        reportLog("leaveChannel=" + "离开频道" + ":Channel=" + channelId + "" + account, lastChannelTag);
        LogUtils.d("AAAAAA", channelId + "");
        signalApi.channelLeave(channelId);
        rtcEngine.leaveChannel();
        rtcEngine.stopPreview();
    }

    /**
     * Turns on video and renders the local camera full-frame into flLocal. VideoCanvas uid 0 means
     * the local user. Each call adds another SurfaceView to flLocal.
     */
    public void startLocalPreview(Context context, FrameLayout flLocal) {
        rtcEngine.setVideoProfile(50,true);
        rtcEngine.enableVideo();

        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        flLocal.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rtcEngine.setupLocalVideo(
                new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.startPreview();
    }

    /**
     * Binds the media stream of uid anchorId into flRemote. If the container already holds a
     * child, the method returns early. So only the first remote view is ever bound; a later uid is
     * ignored until the caller empties the container.
     */
    public void setupRemoteView(Context context, FrameLayout flRemote, int anchorId) {
        LogUtils.d("AAAAAA",anchorId+"");
        LogUtils.d("AAAAAA",anchorId+"");
        if (flRemote.getChildCount() >= 1) {
            return;
        }

        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        flRemote.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rtcEngine.setupRemoteVideo(
                new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, anchorId));
        // Stores the remote uid on the view so callers can tell whose stream a view shows.
        surfaceView.setTag(anchorId);
    }

    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    /**
     * Stops sending the microphone stream without leaving the channel. unmuteAudio undoes it.
     */
    public void muteAudio() {
        rtcEngine.muteLocalAudioStream(true);
    }

    public void unmuteAudio() {
        rtcEngine.muteLocalAudioStream(false);
    }

    @SuppressLint("InvalidWakeLockTag")
    private static void wakeScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The lock is released at once. Turning the screen on happens at acquire, so holding the
        // lock is not needed for the wake-up.
        wl.acquire();
        wl.release();
    }

    /**
     * Media callbacks are reduced to AgoraMediaEvent(kind, uid): kind 1 means the media channel
     * was joined (uid 0), kind 0 means the first remote video frame was decoded, and kind 2 means
     * a remote user went offline.
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.d("AAAAAA", " onJoinChannelSuccess==进入频道成功，此处开启视频轮询");
            EventBus.getDefault().post(new AgoraMediaEvent(1, 0));
        }

        @Override
        public void onError(int err) {
            super.onError(err);

            LogUtils.e("AAAAAAA", "onError:=== " + err);

            // Only error 1003 gets handling beyond logging: it starts a new signalling login and
            // reports the code under the current channel tag. Any other code is just logged.
            if (err == 1003) {
                LogUtils.d("AAAAAA", "onError:=== "+err);
                if (err == 1003) {
                    login();
                }
                if (err != 18) {
                    reportLog("" + err, lastChannelTag);
                }
            }
        }



        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LogUtils.d("AAAAAA", "onFirstRemoteVideoDecoded");
            // Carries the remote uid, the value a listener would pass to setupRemoteView as
            // anchorId.
            EventBus.getDefault().post(new AgoraMediaEvent(0, uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            //reason:掉线，主动离开频道
            LogUtils.d("AAAAAA", "IRtcEngineEventHandler::onUserOffline::用户离线--->" + "[reason:" + reason + "(0:主动离开;1:掉线)]");
            // The report includes the remote uid and the offline reason code before the UI is told
            // through kind 2.
            reportLog("用户离线或掉线:主播ID=" + uid + "" + reason, lastChannelTag);
            EventBus.getDefault().post(new AgoraMediaEvent(2, uid));
        }
    };

    /**
     * Signalling callbacks become AgoraEvent posts keyed by type: 0 invite failed, 1 invite
     * reached peer, 2 invite ended by this user, 3 accepted, 4 refused, 5 ended by peer, 6 channel
     * join failed, 7 channel left, 8 message sent, 9 message send error, 10 instant message
     * received.
     */
    private IAgoraAPI.ICallBack signalCallback = new IAgoraAPI.ICallBack() {
        @Override
        public void onReconnected(int status) {
            LogUtils.d("AAAAAA", "");
        }

        @Override
        public void onReconnecting(int status) {
            LogUtils.d("AAAAAA", "" + status + "]");
        }

        @Override
        public void onLogout(int i) {
            LogUtils.d("AAAAAA", "" + i + "]");
            // Logout code 103 sends the user back to the login screen with the back stack
            // finished, clears all notifications, and makes sure the signalling client is logged
            // out. Other logout codes are only logged.
            if (103 == i) {
                LaunchHelper.getInstance()
                        .launchFinish(BaseApplication.getAppContext(), LoginNewActivity.class, new ListParcelable(1));
                NotificationHelper.getInstance(BaseApplication.getAppContext()).cancelAll();
                AgoraManager.getInstance().logout();
            }
        }

        @Override
        public void onInvokeRet(String callID, String err, String resp) {
        }

        @Override
        public void onMsg(String fromID, String content, String msgID) {
        }

        @Override
        public void onMessageAppReceived(String msgID) {
        }

        @Override
        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
            LogUtils.d("AAAAAA", "声网信令回调::onMessageChannelReceive::收到频道消息-->" + "[channelID:" + channelID + ",account:" + account + ",msg:" + msg + "]");

        }

        @Override
        public void onChannelJoined(String channelID) {
            LogUtils.d("AAAAAA", "onChannelJoined::加入频道成功--->" + "[channel:" + channelID + "]");
        }

        @Override
        public void onChannelLeaved(String channelId, int iFailCode) {
            LogUtils.d("AAAAAA", "声网信令回调::onChannelLeaved::离开频道-->" + "[channelID:" + channelId + ",ecode:" + iFailCode + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(7);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onChannelJoinFailed(String channelId, int ecode) {

            LogUtils.d("AAAAAA", "声网信令回调::" + "onChannelJoined::加入频道成功-->[channelID:" + channelId + "]");
            // A failed signalling join is reported to the server. Listeners then get both
            // AgoraEvent type 6 and an InviteEvent2.
            reportLog("加入频道失败:channelID=" + channelId + "" + ecode, lastChannelTag);

            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(6);
            EventBus.getDefault().post(agoraEvent);
            EventBus.getDefault().post(new InviteEvent2());
        }

        @Override
        public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        }

        @Override
        public void onChannelUserJoined(String account, int uid) {
            LogUtils.d("AAAAAA", "声网信令回调::onChannelUserJoined::有新用户加入频道-->" + "[account:" + account + "]");
        }

        @Override
        public void onChannelUserLeaved(String account, int uid) {
            LogUtils.d("AAAAAA", "声网信令回调::onChannelUserLeaved::有用户离开频道-->" + "[account:" + account + "]");
        }

        @Override
        public void onChannelUserList(String[] accounts, int[] uids) {
        }

        @Override
        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
        }

        @Override
        public void onChannelQueryUserIsIn(String channelID, String account, int isIn) {
        }

        @Override
        public void onLoginSuccess(int uid, int fd) {

            LogUtils.d("AAAAAA", "");
        }

        @Override
        public void onLoginFailed(int ecode) {
            LogUtils.d("AAAAAA", "" + ecode + "]");
            // Trace: failures one, two and three each call login again. On the fourth failure the
            // counter reaches 4, the method returns, and no further retries are made.
            loginFailCount++;
            if (loginFailCount >= 4) {
                return;
            }
            login();
        }

        @Override
        public void onInviteReceived(final String channelID, final String account, int uid, final String extra) {
            LogUtils.d("AAAAAA", "" + channelID + ",account:" + account + ",extra:" + extra + "]");
            if (channelID != null) {
                // Unlike startInvite, the receiving side tags reports with the first six
                // characters of the channel id, or the whole id if it has six characters or fewer.
                lastChannelTag = channelID.length() > 6 ? channelID.substring(0, 6) : channelID;
            }

            // An all-zero default, so a missing, empty or unparsable extra still produces usable
            // params: inviteType 0 and time 0, which means a notification only, with no ringing
            // screen.
            AgoraParams agoraParams = new AgoraParams(0L, "", "", 0, 0, 0L);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    AgoraParams parsed = GsonUtils.fromJson(extra, AgoraParams.class);
                    if (parsed != null) {
                        agoraParams = parsed;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // inviteType 1 joins the call without ringing, if the server agrees. Any other type
            // rings, unless a screen whose name matches "Video" is already on top, in which case
            // the invite is ignored here.
            int type = agoraParams.getInviteType();
            DataPreference.saveNoSeeVideo(false);
            if (type == 1) {
                // Locks on the callback object, so invite handling done under this lock does not
                // interleave between threads.
                synchronized (this) {
                    checkRemoteStatusAndOpen(new VideoChatParams(agoraParams.getuId(), account, agoraParams.getImgageUrl(), agoraParams.getNickname(), channelID, "", agoraParams.getType(), false));
                }
            } else if (!CommonUtils.isTopActivity("Video")) {
                long currentTime = CommonUtils.fetchNetworkTime();
                // The notification is posted whenever the app is not already in a video screen,
                // even when time is 0 and no ringing screen follows.
                showInviteNotification(agoraParams, account, channelID);
                LogUtils.d("AAAAAA", "声网收到对方且开始播放音乐:::agoraParams.getTime()=" + agoraParams.getTime() +
                        "--currentTime=" + currentTime + "--Long.valueOf(agoraParams.getTime())=" + agoraParams.getTime() +
                        "Math.abs(currentTime - Long.valueOf(agoraParams.getTime()))=" + java.lang.Math.abs(currentTime - Long.valueOf(agoraParams.getTime())));
                // A non-zero time is what starts the full ring: the invite screen opens, music
                // plays and the screen wakes. The network time fetched above is only used in the
                // log line.
                if (agoraParams.getTime() != 0) {
                    // Only when the reception preference equals 1 is the invite also kept in
                    // SaveVideoInvitePreference.
                    if (UserPreference.isReception() == 1) {
                        new SaveVideoInvitePreference(channelID, true, agoraParams.getuId(), account, agoraParams.getNickname(), agoraParams.getImgageUrl(), agoraParams.getType(), 0, agoraParams.getVideoUrl());
                    }
                    Router.navigateToVideoInvite(new VideoInviteParams(channelID, true, agoraParams.getuId(), account, agoraParams.getNickname(), agoraParams.getImgageUrl(), agoraParams.getType(), 0, agoraParams.getVideoUrl()));
                    CommonUtils.startInviteMusic();
                    wakeScreen(BaseApplication.getAppContext());
                }
            }
        }

        // Asks the server about the caller before the call is accepted. The navigation and the
        // accept both run in the callback, so the chat screen opens and the invite is accepted
        // together.
        private void checkRemoteStatusAndOpen(final VideoChatParams params) {
            UserApi.queryRelation(String.valueOf(params.type), String.valueOf(params.guid), "2", new DataCallback<PurchaseHowMoneyDionmads>() {
                @Override
                public void onResult(PurchaseHowMoneyDionmads model, boolean isSuccess) {
                    // Only remote status 1 opens the chat and accepts. Any other status, or a
                    // failed request, leaves the invite unanswered.
                    if (model.getRemoteStatus() == 1) {
                        Router.navigateToVideoChat(params);
                        AgoraManager.getInstance().acceptInvite(params.channelId, params.account);
                    }
                }

                @Override
                public void onStringResult(String errorMsg, boolean isSuccess) {
                }
            });
        }

        // Builds a tap-to-open notification that launches VideoInviteActivity with the invite
        // details as a parcelable extra.
        private void showInviteNotification(AgoraParams params, String agoraTag, String channelID) {
            if (params != null) {
                String nickName = params.getNickname();
                String uuid = params.getuId() + "";
                Context appContext = BaseApplication.getAppContext();
                //清除上一条消息
                NotificationHelper.getInstance(appContext).cancelAll();

                // The default text is for a video invite; params type 1 switches it to a
                // voice-call text.
                String inviteContent = nickName + " 邀请您一起视频...";
                if (params.getType() == 1) {
                    inviteContent = nickName + " 邀请您一起语音...";
                }
                Intent intent = new Intent(appContext, VideoInviteActivity.class);
                VideoInviteParcelable parcelable = new VideoInviteParcelable(true, params.getuId(), agoraTag, params.getNickname(), params.getImgageUrl(),
                        params.getType(), 0, params.getVideoUrl());
                parcelable.setChannelId(channelID);
                if (uuid.length() > 0) {
                    intent.putExtra("intent_key_common_parcelable", parcelable);
                }
                // The ticker uses the support description string when the caller's id is "10000",
                // and the nickname otherwise. The fixed notification id 100, together with the
                // cancelAll above, means only one invite notification is shown at a time.
                NotificationHelper.getInstance(appContext)
                        .setTicker(appContext.getString(R.string.chat_new_msg_received, uuid.equals("10000") ? appContext.getString(R.string.kefu_desc) : nickName))
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(nickName)
                        .setMessage(inviteContent)
                        .setTime(System.currentTimeMillis())
                        .setDefaults()
                        .setPendingIntentActivity(0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                        .notify(100);
            }
        }

        @Override
        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            LogUtils.d("AAAAAA", "声网信令回调::" + "onInviteReceivedByPeer::远端已收到呼叫邀请-->" + "[channelID:" + channelID + ",account:" + account + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(1);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
            LogUtils.d("AAAAAA", "" + channelID + ",account:" + account + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(3);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
            LogUtils.d("AAAAAA", "" + channelID + ",account:" + account + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(4);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteFailed(String channelID,String account,int uid,int ecode,String extra) {
            LogUtils.d("AAAAAA", "" + channelID  + ",account:" + account + ",ecode:" + ecode + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(0);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
            // Only failed outgoing invites are reported, tagged with the six characters
            // startInvite stored.
            reportLog("主动发起呼叫失败:channelID=" + channelID + "" + ecode + "-extra=" + extra, lastChannelTag);
        }

        @Override
        public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
            reportLog("对方取消呼叫邀请:channelID=" + channelID + "" + "-" + "extra=" + extra + "-------对比channelId=" + channelID, lastChannelTag);

            LogUtils.d("AAAAAA", "声网信令回调::onInviteEndByPeer::对方已结束呼叫-->" + "[channelID:" + channelID + ",account:" + account + ",extra:" + extra + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(5);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
            // Besides the invite event, the end of the call is also posted on the media channel as
            // kind 2 with uid 0, so media listeners react as they do when a user goes offline.
            EventBus.getDefault().post(new AgoraMediaEvent(2, 0));
        }

        @Override
        public void onInviteEndByMyself(String channelID, String account, int uid) {
            LogUtils.d("AAAAAA", "声网信令回调::onInviteEndByMyself::本地结束挂断呼叫-->" + "[channelID:" + channelID + ",account:" + account + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(2);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteMsg(String channelID, String account, int uid, String type, String extra, String reserved) {
        }

        @Override
        public void onMessageSendError(String messageID, int ecode) {
            LogUtils.d("AAAAAA", "" + messageID + ",ecode:" + ecode + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(9);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageSendSuccess(String messageID) {
            LogUtils.d("AAAAAA", "声网信令回调::onMessageSendSuccess::消息发送成功-->" + "[messageID:" + messageID + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(8);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageSendProgress(String account, String uri, String type, String reserved) {
        }

        @Override
        public void onMessageInstantReceive(String account, int uid, String msg) {
            LogUtils.d("AAAAAA", "" + account + ",msg:" + msg + "]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(10);
            agoraEvent.setMessage(msg);
            agoraEvent.setExtra(msg);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onUserAttrResult(String account, String name, String value) {
        }

        @Override
        public void onUserAttrAllResult(String account, String value) {
        }

        @Override
        public void onError(String name, int ecode, String desc) {
            LogUtils.d("AAAAAA", "" + name + "]");
            // Reports every signalling error except codes 18 and 208. Code 1003 additionally
            // starts a new login.
            if (ecode != 18 && ecode != 208) {
                reportLog("" + ecode + "" + desc, lastChannelTag);
            }

            if (ecode == 1003) {
                login();
            }
        }

        @Override
        public void onQueryUserStatusResult(String s, String s1) {
            LogUtils.d("AAAAAA", "用户账号名称=" + s + s1);
        }

        @Override
        public void onDbg(String s, byte[] bytes) {
        }

        @Override
        public void onBCCall_result(String callID, String returnType, String msg) {
        }

        // Echoes each SDK log line to logcat and appends it to agoraXinLing.txt, next to the media
        // log. A new writer is opened and closed for every line, so each line is flushed before
        // the next callback.
        @Override
        public void onLog(String txt) {
            LogUtils.d("AAAAAA", "" + txt + "]");
            File dir = new File(FileUtil.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator);
            File agoraFile = new File(dir, "agoraXinLing.txt");
            if(!agoraFile.exists()){
                try {
                    agoraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileWriter fileWriter = new FileWriter(agoraFile, true);
                fileWriter.write(txt + "\r\n");
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends a diagnostic line to the server under the current user id and the given tag. Both
     * success and failure callbacks are empty, so reporting never affects call flow.
     */
    public static void reportLog(final String msg, String logId) {
        UserApi.saveLog(UserPreference.getId(), logId, "", "", msg, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean isSuccess) {

            }

            @Override
            public void onStringResult(String errorMsg, boolean isSuccess) {

            }
        });
    }
}
