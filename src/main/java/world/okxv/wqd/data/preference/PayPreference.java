/*
 * Keeps purchase data in the "pay" preferences file: the diamond count as an int, and the diamond,
 * VIP and gift lists as the JSON text callers hand in, unparsed. BeanPreference reads and writes
 * the same "diamonds" value, and GiftPreference parses the "gift_data" text.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import world.okxv.wqd.base.BaseApplication;

/**
 * Purchase data: the diamond balance and the server's price and gift lists, kept as the raw JSON
 * the server sent (diamond packs as PayWay, gifts as GiftsDictiorary).
 */
public class PayPreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("pay", Context.MODE_PRIVATE);
    }

    public static int getDionmadsNum() {
        // Returns 0 before any count is saved.
        return sp().getInt("diamonds", 0);
    }

    public static void saveDionmadsNum(int diamonds) {
        sp().edit().putInt("diamonds", diamonds).apply();
    }

    public static String getDiamondInfo() {
        return sp().getString("diamond_info", "");
    }

    public static void saveDiamondInfo(String json) {
        sp().edit().putString("diamond_info", json).apply();
    }

    public static void saveVipInfo(String json) {
        sp().edit().putString("vip_info", json).apply();
    }

    /**
     * The gifts that can be sent (saveSendGifts, from UserApi.getSendGifts).
     */
    public static String getGiftData() {
        return sp().getString("gift_data", "");
    }

    public static void saveSendGifts(String json) {
        // Writes the key getGiftData reads, replacing the whole previous list.
        sp().edit().putString("gift_data", json).apply();
    }
}
