/*
 * Switches the status bar to dark icons and text. It tries two vendor-specific reflective
 * mechanisms before the standard light-status-bar flag from API 23. adaptDarkStatusBar probes in
 * that order and returns a code for the approach that worked. A caller can keep that code and pass
 * it to applyStatusBarMode to reapply the setting without probing again.
 */
package world.app.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * Returns 1 or 2 for the first or second vendor method, 3 for the standard flag on API 23 and
     * above, and 0 when none applies, which includes every device below API 19.
     */
    public static int adaptDarkStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT >= 19) {  //设置状态栏黑色字体
            if (setMiuiDarkIcon(activity, true)) {
                return 1;
            } else if (setMeizuDarkIcon(activity, true)) {
                return 2;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return 3;
                }

            }
        }

        return 0;
    }

    public static void applyStatusBarMode(Activity activity, int mode){
        if (mode == 1) {
            setMiuiDarkIcon(activity, true);
        } else if (mode == 2) {
            // Mode 2 calls setDefaultDarkIcon, which changes nothing and returns false.
            setDefaultDarkIcon(activity, true);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                // By reflection, reads an int bit from a static field and the window's current
                // flags from an instance field. It sets or clears that bit and writes the
                // attributes back. Any reflection failure is swallowed and false is returned.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * @param dark     状态栏字体是否为深色，如果为深色，字体就为黑色，否则默认为白色字体
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The vendor class and its flag constant are looked up by name. Where they are
                // absent the lookup throws and the method returns false at once, skipping the
                // standard flag below.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // passing 0 with the flag as mask clears it.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception e) {
                return false;
            }
            try {
                // On API 23 and above the standard light-status-bar flag is also set. Clearing
                // writes 0, which drops LAYOUT_FULLSCREEN as well. A failure in this block leaves
                // result true.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                0);
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    public static boolean setDefaultDarkIcon(Activity activity, boolean dark){
        return false;
    }
}
