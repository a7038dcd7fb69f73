/*
 * Tracks screen and system-dialog broadcasts. Screen off sets the lock flag in UserPreference.
 * User present clears it and, where CommonUtils reports a matching device, posts an OpenVideoEvent
 * on EventBus. Close-system-dialog broadcasts only log their reason.
 */
package world.example.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import world.app.common.CommonUtils;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.OpenVideoEvent;

public class HomeWatcherReceiver extends BroadcastReceiver {
    /**
     * A public no-argument constructor lets Android create the receiver when it is declared in the
     * manifest.
     */
    public HomeWatcherReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("main==", "onReceive: action: " + action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 开屏
            Log.i("main==", "onReceive:开屏 ");

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 锁屏
            Log.i("main==", "onReceive:锁屏 ");
            UserPreference.setLockScreen(true);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // 解锁
            Log.i("main==", "onReceive:解锁 ");
            // The flag is cleared only on user present, after the keyguard is dismissed, not on
            // screen on, because the screen can be on while the device is still locked.
            UserPreference.setLockScreen(false);
            if (CommonUtils.isVivoDevice()) {
                EventBus.getDefault().post(new OpenVideoEvent());
            }
        }

        // Checked apart from the chain above; the reason extra tells home, recent apps, lock and
        // assist apart, and each is only logged.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");// 得到原因
            Log.i("main==", "reason: " + reason);
            if ("homekey".equals(reason)) {
                // 这里是监听到了HOME键后的动作
                Log.i("main==", "homekey");


            } else if ("recentapps".equals(reason)) {
                // 这里是监听到了多任务键后的动作
                Log.i("main==", "long press home key or activity switch");
            } else if ("lock".equals(reason)) {
                Log.i("main==", "lock");
            } else if ("assist".equals(reason)) {
                Log.i("main==", "assist");
            }
        }
    }
}
