/*
 * Keeps one video invite in the "video_invite" preferences file: the constructor writes every
 * field of it, and the static getters read them back one key at a time. The "play_mp3" flag lives
 * in the same file but is set separately, so a new invite leaves it as it was.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import world.okxv.wqd.base.BaseApplication;

/**
 * The last incoming video invite, kept so it can be shown again when the app comes to the front
 * while its ringtone (isPlayMp3) is still on. Constructing one stores it.
 */
public class SaveVideoInvitePreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("video_invite", Context.MODE_PRIVATE);
    }

    public SaveVideoInvitePreference(String channelId, boolean isInvited, long uId, String account, String nickName,
                                     String avatarUrl, int type, int inviteType, String videoUrl) {
        // One editor and one apply, so all nine values of an invite replace the previous ones
        // together rather than key by key.
        sp().edit()
                .putString("channel_id", channelId)
                .putBoolean("invited", isInvited)
                .putString("uid", String.valueOf(uId))
                .putString("account", account)
                .putString("nickname", nickName)
                .putString("avatar_url", avatarUrl)
                .putInt("type", type)
                .putInt("invite_type", inviteType)
                .putString("video_url", videoUrl)
                .apply();
    }

    public static boolean isPlayMp3() {
        // Returns false until setPlayMp3(true) is called.
        return sp().getBoolean("play_mp3", false);
    }

    public static void setPlayMp3(boolean play) {
        sp().edit().putBoolean("play_mp3", play).apply();
    }

    public static boolean isInvited() {
        return sp().getBoolean("invited", false);
    }

    /**
     * The uid is stored as text, so 12345 reads back as "12345"; "" means no invite was ever
     * stored.
     */
    public static String getUid() {
        return sp().getString("uid", "");
    }

    public static String getChannelId() {
        return sp().getString("channel_id", "");
    }

    public static String getAccount() {
        return sp().getString("account", "");
    }

    public static String getNickName() {
        return sp().getString("nickname", "");
    }

    public static String getAvatarUrl() {
        return sp().getString("avatar_url", "");
    }

    public static int getType() {
        // Returns 0 when no invite is stored, so that case cannot be told apart from a stored
        // zero.
        return sp().getInt("type", 0);
    }

    public static int getInviteType() {
        return sp().getInt("invite_type", 0);
    }

    public static String getVideoUrl() {
        return sp().getString("video_url", "");
    }
}
