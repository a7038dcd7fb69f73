// Stands in for the maker's utility library (com.online.library): looks up the live activities Utils tracks.
package com.online.library.util;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The app's activity in front of the user, or null while another app (camera, picker) or none is. */
    public static Activity getTopActivity() {
        return Utils.resumed;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> cls) {
        for (Activity activity : Utils.ACTIVITIES) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
