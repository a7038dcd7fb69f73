// Stands in for the maker's utility library (com.online.library): whether the app may post notifications,
// optionally offering to open the app's notification settings when it may not.
package com.online.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import world.example.app.R;

public final class NotificationsUtils {
    private NotificationsUtils() {
    }

    public static void checkNotificationOpend(final Context context, NotificationCheckResultListener listener, boolean askToOpen) {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!enabled && askToOpen) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.lib_notification_off)
                    .setPositiveButton(R.string.lib_goto_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        if (listener != null) {
            listener.checkResult(enabled);
        }
    }

    public interface NotificationCheckResultListener {
        void checkResult(boolean enabled);
    }
}
