/*
 * Cleans nickname text by dropping every UTF-16 surrogate and trimming what remains.
 */
package world.app.common;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * A nickname as stored: trimmed, without the characters outside the basic plane (emoji),
     * empty for null.
     */
    public static String formatNickname(String nickname) {
        if (nickname == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nickname.length(); i++) {
            char c = nickname.charAt(i);
            // Both halves of a surrogate pair are dropped, so a name ending in an emoji and a
            // space loses both. Symbols inside the basic plane stay.
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
