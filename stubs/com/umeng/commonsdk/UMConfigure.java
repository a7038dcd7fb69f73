// Stands in for Umeng's analytics set-up (com.umeng.commonsdk.UMConfigure): analytics reach no server here, so
// init only records what it was given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Only logs, ignoring pushSecret; Umeng's init starts its SDK.
        Log.i("UMConfigure", "analytics stand-in: appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
