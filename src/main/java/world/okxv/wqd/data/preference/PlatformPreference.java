/*
 * Serializes a PlatformInfo with Gson into "platform" in the "platform" preferences file and
 * rebuilds it on read. Callers get either the raw JSON or an object that is never null.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.PlatformInfo;

/**
 * The device and app description sent with requests, stored as JSON by the start screens.
 */
public class PlatformPreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("platform", Context.MODE_PRIVATE);
    }

    public static void setPlatformInfo(PlatformInfo info) {
        // The whole JSON string is replaced, so nothing from an earlier save survives.
        sp().edit().putString("platform", new Gson().toJson(info)).apply();
    }

    /**
     * The stored JSON, "" before the start screens stored it.
     */
    public static String getPlatformJsonString() {
        return sp().getString("platform", "");
    }

    /**
     * The stored description, empty (all fields unset) before the start screens stored it.
     */
    public static PlatformInfo getPlatformInfo() {
        String json = getPlatformJsonString();
        // The empty check skips parsing when nothing is stored; malformed JSON would make Gson
        // throw.
        PlatformInfo info = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, PlatformInfo.class);
        return info == null ? new PlatformInfo() : info;
    }
}
