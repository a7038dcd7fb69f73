// Stands in for the IM client library (com.juzhionline.im): the server's send time in milliseconds.
package com.juzhionline.im.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /** Milliseconds given as digits, or "yyyy-MM-dd HH:mm:ss"; now when empty or unreadable. */
    public static long parseTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return time.matches("\\d+") ? Long.parseLong(time)
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            } catch (ParseException | NumberFormatException ignored) {
            }
        }
        return System.currentTimeMillis();
    }
}
