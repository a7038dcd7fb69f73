/*
 * Resolves strings, string arrays and colors through BaseApplication's application context, so
 * code without a Context can read resources. Colors resolve against the application theme, not an
 * activity's.
 */
package world.app.common;

import androidx.core.content.ContextCompat;

import world.okxv.wqd.base.BaseApplication;

/**
 * Reads resources through the application context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getAppContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), resId);
    }
}
