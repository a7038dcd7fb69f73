// Stand-in for the GeTui push SDK's GTIntentService, which no registry serves. The app's
// subclass gets the SDK's callbacks from intents handed to it (startService, or Robolectric's
// buildService(...).startCommand); the static builders make such intents for the service that
// PushManager.registerPushIntentService recorded. Callbacks run on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {
    private static final String EXTRA_KIND = "com.igexin.sdk.kind";
    private static final String EXTRA_VALUE = "com.igexin.sdk.value";
    private static final int SERVICE_PID = 1, CLIENT_ID = 2, ONLINE_STATE = 3, MESSAGE_DATA = 4,
            COMMAND_RESULT = 5, NOTIFICATION_ARRIVED = 6, NOTIFICATION_CLICKED = 7;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Serializable value = intent.getSerializableExtra(EXTRA_VALUE);
            switch (intent.getIntExtra(EXTRA_KIND, 0)) {
                case SERVICE_PID:
                    onReceiveServicePid(this, (Integer) value);
                    break;
                case CLIENT_ID:
                    onReceiveClientId(this, (String) value);
                    break;
                case ONLINE_STATE:
                    onReceiveOnlineState(this, (Boolean) value);
                    break;
                case MESSAGE_DATA:
                    onReceiveMessageData(this, (GTTransmitMessage) value);
                    break;
                case COMMAND_RESULT:
                    onReceiveCommandResult(this, (GTCmdMessage) value);
                    break;
                case NOTIFICATION_ARRIVED:
                    onNotificationMessageArrived(this, (GTNotificationMessage) value);
                    break;
                case NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(this, (GTNotificationMessage) value);
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Intent servicePid(Context context, int pid) {
        return intent(context, SERVICE_PID, pid);
    }

    public static Intent clientId(Context context, String clientId) {
        return intent(context, CLIENT_ID, clientId);
    }

    public static Intent onlineState(Context context, boolean online) {
        return intent(context, ONLINE_STATE, online);
    }

    public static Intent messageData(Context context, GTTransmitMessage message) {
        return intent(context, MESSAGE_DATA, message);
    }

    public static Intent commandResult(Context context, GTCmdMessage message) {
        return intent(context, COMMAND_RESULT, message);
    }

    public static Intent notificationArrived(Context context, GTNotificationMessage message) {
        return intent(context, NOTIFICATION_ARRIVED, message);
    }

    public static Intent notificationClicked(Context context, GTNotificationMessage message) {
        return intent(context, NOTIFICATION_CLICKED, message);
    }

    private static Intent intent(Context context, int kind, Serializable value) {
        Class<? extends GTIntentService> service = PushManager.getInstance().getPushIntentService();
        if (service == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        return new Intent(context, service).putExtra(EXTRA_KIND, kind).putExtra(EXTRA_VALUE, value);
    }
}
