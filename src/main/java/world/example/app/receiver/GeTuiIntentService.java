/*
 * Receives push SDK callbacks: pass-through payloads, the client id, online state, command
 * results, and notification arrival and clicks. A payload is parsed as JSON into PushInfo. Its
 * recall value is reported with a _receive suffix and saved in UserPreference, where
 * NotficationClickReceiver later reads it. Type 24 also posts a notification whose click goes to
 * that receiver, and wakes the device through unlockScreen. After each payload the shared IM
 * client is created if needed and told a push arrived. The client id is uploaded to the server,
 * command results go by action code to handlers that only log a looked-up message, and a clicked
 * SDK notification opens MainNewActivity.
 */
package world.example.app.receiver;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.online.library.util.NotificationHelper;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.PushInfo;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.main.MainNewActivity;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {
    /**
     * Sender id from the most recent payload that parsed; it is only written here and keeps its
     * value across calls for as long as this service instance lives.
     */
    private long sendUserId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Only logs the SDK service process id; nothing else uses it.
        Log.e("AAAAA", "onReceiveServicePid -> " + pid);
    }

    /**
     * 此方法用于接收服务器端向客户端发送的透传消息<br>
     *
     * @param context 上下文
     * @param message 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload == null) {
            Log.e("AAAAA", "payload的值为=null");
        } else {
            // new String uses the platform default charset, which is UTF-8 on Android, so the
            // payload is read as UTF-8 JSON text.
            String data = new String(payload);
            Log.e("AAAAA", "调用pushInfo.的值为=" + data);
            // Gson returns null for an empty string, which is why the result is checked before any
            // field is read.
            PushInfo pushInfo  = new Gson().fromJson(data,PushInfo.class);
            if (pushInfo != null) {
                sendUserId = pushInfo.getSendUserId();
                // The server report only goes out when a recall value is present; for example a
                // recall of "abc" is reported as "abc_receive", and the callback ignores the
                // outcome either way.
                if (!TextUtils.isEmpty(pushInfo.getRecall())) {
                    Log.e("AAAAA", "调用_receive的值为=" + pushInfo.getRecall() + "_receive");
                    UserApi.reportPushRecall(pushInfo.getRecall() + "_receive", new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean success) {

                        }

                        @Override
                        public void onStringResult(String result, boolean success) {

                        }
                    });
                } else {
                    Log.e("AAAAA", "调用pushInfo.getRecall()的值为=null");
                }

                // Saved even when empty or null, so each parsed push replaces the recall left by
                // the previous one; NotficationClickReceiver reports whatever is stored here when
                // the notification is clicked.
                UserPreference.setPushRecall(pushInfo.getRecall());

                // Only type 24 posts a local notification and wakes the device; other types just
                // update the recall and the IM client below.
                if (pushInfo.getType() == 24) {
                    // The click target is a broadcast to NotficationClickReceiver; the recall
                    // extra is set here, but that receiver takes the recall from UserPreference
                    // instead.
                    Intent intent = new Intent(context, NotficationClickReceiver.class);
                    intent.putExtra("recall", pushInfo.getRecall());
                    NotificationHelper notificationHelper = NotificationHelper.getInstance(BaseApplication.getAppContext());
                    notificationHelper.setTicker(pushInfo.getText())
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle(pushInfo.getTitle())
                            .setMessage(pushInfo.getText())
                            .setTime(System.currentTimeMillis())
                            .setDefaults()
                            .setPendingIntentActivity(0, intent, PendingIntent.FLAG_UPDATE_CURRENT, true).notify(2);
                    // Runs after the notification is posted, so the screen wakes, the device
                    // vibrates and the sound plays alongside it.
                    unlockScreen(BaseApplication.getAppContext());
                }
            }
        }
        // Runs on every call, including a null payload or a payload that parsed to null. A push
        // can come before the main screen has made the IM client.
        if (BaseApplication.imClient == null) {
            // The next line calls imClient directly, so initIm must leave BaseApplication.imClient
            // set.
            BaseApplication.initIm();
        }
        // Reception is passed as true only when the stored setting equals 1; any other value
        // counts as false.
        BaseApplication.imClient.setReception(UserPreference.isReception() == 1);
        BaseApplication.imClient.onPushReceived(1);
        Log.e("AAAAA", "接收到个推透传消息");
    }

    /**
     * 获取 cid 的回调方法
     *
     * @param context  上下文
     * @param clientId cid 值
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("AAAAA", "收到个推Token=" + clientId);
        // The new client id is sent to the server with the string "6" as the second argument.
        // onResult logs the upload as done without checking the success flag, and onStringResult
        // always logs it as failed.
        UserApi.uploadPushToken(clientId, "6", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean success) {
                Log.e("AAAAA", "个推上传成功");
            }

            @Override
            public void onStringResult(String result, boolean success) {
                Log.e("AAAAA", "个推上传失败");
            }
        });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Online state is only logged; nothing here changes with it.
        Log.e("AAAAA", "onReceiveOnlineState -> " + (online ? "online" : "offline"));

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("AAAAA", "onReceiveCommandResult -> " + cmdMessage);

        // Each action code selects a handler and the matching cast; for example 10010 goes to
        // handleBindAliasResult as a BindAliasCmdMessage. Any code not listed is only logged
        // above.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * {@link GTNotificationMessage} 通知消息的回调
     *
     * @param context 上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        Log.e("AAAAA", "onNotificationMessageArrived -> " + "appid = " + message.getAppid()
                + "\ntaskid = " + message.getTaskId() + "\nmessageid = " + message.getMessageId() + "\npkg = "
                + message.getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = " + message.getTitle()
                + "\ncontent = " + message.getContent());
    }

    /**
     * {@link GTNotificationMessage} 通知消息点击后的回调
     *
     * @param context 上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Log.e("AAAAA", "onNotificationMessageClicked -> " + "appid = " + message.getAppid()
                + "\ntaskid = " + message.getTaskId() + "\nmessageid = " + message.getMessageId() + "\npkg = "
                + message.getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = " + message.getTitle()
                + "\ncontent = " + message.getContent());
        // Started from a service context, so Android requires FLAG_ACTIVITY_NEW_TASK for
        // startActivity; the intoMessage extra is set to true for MainNewActivity to read.
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("intoMessage", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置标签返回结果
     *
     * @param cmdMessage 返回结果
     */
    private void handleSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Starts at the unknown-exception text so any code without a case keeps it. For example
        // "20003" maps to add_tag_error_repeat, while "20007" has no case and logs the
        // unknown-exception text. Integer.valueOf expects code to be a decimal string.
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // The resolved text only goes to the log; nothing is shown to the user.
        Log.e("AAAAA", "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * 绑定别名返回结果
     *
     * @param cmdMessage 返回结果
     */
    private void handleBindAliasResult(BindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Same scheme as handleSetTagResult with the 3000x codes; an unlisted value such as 30004
        // falls back to bind_alias_unknown_exception.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;

            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;

            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;

            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;

            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;

            default:
                break;
        }

        Log.e("AAAAA", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * 取消绑定别名返回结果
     *
     * @param cmdMessage 返回结果
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Mirrors the bind-alias table with the unbind strings; for example code "30006" gives
        // unbind_alias_error_connect_lost.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;

            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;

            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;

            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;

            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;

            default:
                break;
        }

        Log.e("AAAAA", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * 回执消息的结果
     *
     * @param cmdMessage 消息
     */
    private void handleFeedbackResult(FeedbackCmdMessage cmdMessage) {
        // Feedback receipts are only logged, with every field read from the message.
        String appid = cmdMessage.getAppid();
        String taskId = cmdMessage.getTaskId();
        String actionId = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        Log.e("AAAAA", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Wakes and alerts the device for a type 24 push: it disables the keyguard, turns the screen
     * on, vibrates and plays the default notification sound.
     */
    private void unlockScreen(Context context) {
        //键盘锁管理器对象
        KeyguardManager km = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
        // 键锁管理器
        KeyguardManager.KeyguardLock mKeyguardLock = km.newKeyguardLock("unLock");
        // 解开键盘锁
        mKeyguardLock.disableKeyguard();
        // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on; the lock is released right away,
        // so it only triggers the wake and does not keep the screen on.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        // 点亮屏幕
        wl.acquire();
        // 释放
        wl.release();
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 1000 milliseconds.
        vibrator.vibrate(1000);
        // getRingtone gives null where the device has no notification sound.
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
