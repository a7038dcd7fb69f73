/*
 * Checks mobile numbers against an anchored pattern; null and empty text are rejected before
 * matching.
 */
package world.app.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneUtils {

    /**
     * The pattern is anchored at both ends, so a 12-digit string, or one with spaces or a country
     * code, fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whether the text is an 11-digit mainland mobile number (1, then 3-9, then 9 digits).
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
