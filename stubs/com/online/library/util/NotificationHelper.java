// Stands in for the maker's utility library (com.online.library): builds and posts local notifications.
package com.online.library.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    private static final String CHANNEL_ID = "default";
    private final Context context;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        builder = new NotificationCompat.Builder(this.context, CHANNEL_ID).setAutoCancel(true);
    }

    /** A fresh builder each time. */
    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    public NotificationHelper setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationHelper setIcon(int resId) {
        builder.setSmallIcon(resId);
        return this;
    }

    public NotificationHelper setTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationHelper setMessage(CharSequence message) {
        builder.setContentText(message);
        return this;
    }

    public NotificationHelper setTime(long when) {
        builder.setWhen(when).setShowWhen(true);
        return this;
    }

    /** Default sound, vibration and lights. */
    public NotificationHelper setDefaults() {
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        return this;
    }

    /** Tapping the notification starts this activity. */
    public NotificationHelper setPendingIntentActivity(int requestCode, Intent intent, int flags) {
        return setPendingIntentActivity(requestCode, intent, flags, false);
    }

    /** With broadcast, the intent goes to a receiver instead of an activity. */
    public NotificationHelper setPendingIntentActivity(int requestCode, Intent intent, int flags, boolean broadcast) {
        flags |= PendingIntent.FLAG_IMMUTABLE;
        builder.setContentIntent(broadcast
                ? PendingIntent.getBroadcast(context, requestCode, intent, flags)
                : PendingIntent.getActivity(context, requestCode, intent, flags));
        return this;
    }

    public void notify(int id) {
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }

    public void cancelAll() {
        manager.cancelAll();
    }
}
