// Stands in for the maker's utility library (com.online.library): starts activities, handing each its Parcelable
// under one extra key that getParcelableExtra reads back.
package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class LaunchHelper {
    /** Also written by hand where the app builds such an Intent itself (AgoraManager's notification). */
    public static final String KEY_PARCELABLE = "intent_key_common_parcelable";
    private static final LaunchHelper INSTANCE = new LaunchHelper();

    public static LaunchHelper getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, Class<?> cls) {
        launch(context, cls, null);
    }

    public void launch(Context context, Class<?> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        if (parcelable != null) {
            intent.putExtra(KEY_PARCELABLE, parcelable);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the activity and finishes the one launching it. */
    public void launchFinish(Context context, Class<?> cls) {
        launchFinish(context, cls, null);
    }

    public void launchFinish(Context context, Class<?> cls, Parcelable parcelable) {
        launch(context, cls, parcelable);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public Parcelable getParcelableExtra(Activity activity) {
        return activity.getIntent().getParcelableExtra(KEY_PARCELABLE);
    }
}
