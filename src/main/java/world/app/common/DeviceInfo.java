/*
 * Reads the platform's ANDROID_ID through the application context that BaseApplication holds, so
 * callers need not pass a Context.
 */
package world.app.common;

import android.provider.Settings;

import world.okxv.wqd.base.BaseApplication;

/**
 * Identifies the device.
 */
public class DeviceInfo {

    /**
     * The device's ANDROID_ID (the pid the platform info sends too).
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
