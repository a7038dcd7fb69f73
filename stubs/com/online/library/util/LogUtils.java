// Stands in for the maker's utility library (com.online.library): logging; with two or more arguments the first is the tag.
package com.online.library.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(tag(contents), message(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(contents), message(contents));
    }

    private static String tag(Object[] contents) {
        return contents.length > 1 ? String.valueOf(contents[0]) : TAG;
    }

    private static String message(Object[] contents) {
        StringBuilder sb = new StringBuilder();
        for (int i = contents.length > 1 ? 1 : 0; i < contents.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
