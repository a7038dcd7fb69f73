/*
 * Stores backend data in the "data" preferences file. The dictionary JSON is saved raw and
 * reparsed by getDictionary on every lookup, so the tag lists and the code and label lookups
 * always reflect the last saveDataJson. The popup state, call peer, screen size and other values
 * are independent keys whose defaults are "", 0 or false.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;

/**
 * App data: the backend's dictionaries, the "yejiao" (incoming call popup) state and screen size.
 * <p>
 * The dictionaries come from UserApi.getDataJson as one JSON object keyed by dictionary type; each
 * dictionary maps a code to its label, in display order:
 * <pre>
 * {"1": {"30": "单身", "31": "保密", ...},   relationship (marital status)
 *  "4": {"401": "幽默", ...},                personality tags for men
 *  "5": {"501": "温柔", ...}}                personality tags for women
 * </pre>
 * getPersonMapKey(label, type) gives a label's code, getValueByKey(code, type) a code's label.
 */
public class DataPreference {

    /**
     * These are the keys of the two tag dictionaries in the stored JSON, looked up as text, so 4
     * reads the "4" entry.
     */
    private static final int TYPE_MAN_TAGS = 4;
    private static final int TYPE_WOMAN_TAGS = 5;

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void saveDataJson(String json) {
        putString("data_json", json);
    }

    /**
     * The dictionary of one type (code to label, in order), empty when none is stored.
     */
    private static Map<String, String> getDictionary(int type) {
        String json = getString("data_json");
        if (!TextUtils.isEmpty(json)) {
            // Parsing into LinkedHashMaps keeps the JSON's order, which gives the tag lists their
            // display order; text that is not valid JSON makes Gson throw JsonSyntaxException
            // here.
            Map<String, Map<String, String>> all = new Gson().fromJson(json,
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {
                    }.getType());
            // A type missing from the JSON, or a parse that yields null, falls through to the
            // empty map.
            if (all != null && all.get(String.valueOf(type)) != null) {
                return all.get(String.valueOf(type));
            }
        }
        // Like the parsed maps, this one is new on every call, so callers may change what they get
        // without touching the stored JSON.
        return new LinkedHashMap<>();
    }

    public static List<String> getManUserTagValue() {
        // Copies the labels in dictionary order, for example "幽默" first when "401" is the first
        // entry; the list is empty when nothing is stored.
        return new ArrayList<>(getDictionary(TYPE_MAN_TAGS).values());
    }

    public static List<String> getWomanUserTagValue() {
        return new ArrayList<>(getDictionary(TYPE_WOMAN_TAGS).values());
    }

    /**
     * The code of a label in the dictionary of the type, or "" when the label is not in it.
     */
    public static String getPersonMapKey(String label, int type) {
        // A linear scan over labels: if two codes carry the same label, the first in JSON order is
        // returned. For example, ("幽默", 4) finds entry "401" and returns "401".
        for (Map.Entry<String, String> entry : getDictionary(type).entrySet()) {
            if (entry.getValue().equals(label)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * The label of a code in the dictionary of the type, or "" when the code is not in it.
     */
    public static String getValueByKey(String code, int type) {
        // A direct map lookup: ("401", 4) gives "幽默", while a code absent from that dictionary, or
        // a type with no dictionary, gives "".
        String label = getDictionary(type).get(code);
        return label == null ? "" : label;
    }

    // The incoming-call popup ("yejiao").

    public static String getYeJiaoJsonData() {
        // Returns "" until saveYeJiaoJsonData stores something.
        return getString("yejiao_json");
    }

    public static void saveYeJiaoJsonData(String json) {
        putString("yejiao_json", json);
    }

    public static long getYejiaoTime() {
        // Returns 0 until a time is saved; the unit is whatever the caller saved.
        return sp().getLong("yejiao_time", 0);
    }

    public static void saveYeJiaoTime(long time) {
        sp().edit().putLong("yejiao_time", time).apply();
    }

    /**
     * 1 after the popup's call was accepted (the invite screen then shows the popup tip), 0 clears it.
     */
    public static void saveYejiaoString(int accepted) {
        sp().edit().putInt("yejiao_accepted", accepted).apply();
    }

    /**
     * The tip for a call accepted from the popup, "" when there is none.
     */
    public static String getYejiaoString() {
        // Only a stored 1 shows the tip; the default 0, or any other number, yields "".
        return sp().getInt("yejiao_accepted", 0) == 1
                ? BaseApplication.getAppContext().getString(R.string.yejiao_tip) : "";
    }

    public static void saveNoSeeVideo(boolean noSee) {
        sp().edit().putBoolean("no_see_video", noSee).apply();
    }

    public static void saveChatActivityAccount(String account) {
        putString("chat_activity_account", account);
    }

    public static void saveChatActivityStatus(int status) {
        sp().edit().putInt("chat_activity_status", status).apply();
    }

    public static void saveScreenWidth(int width) {
        sp().edit().putInt("screen_width", width).apply();
    }

    public static void saveScreenHeight(int height) {
        sp().edit().putInt("screen_height", height).apply();
    }

    /**
     * Returns "" when nothing is stored under "system_icon".
     */
    public static String getSystemIcon() {
        return getString("system_icon");
    }

    // The peer of the last video call.

    public static String getVideoCallAccount() {
        // Each of these four getters reads its own key and gives "" until something stores it.
        return getString("video_call_account");
    }

    public static String getVideoCallId() {
        return getString("video_call_id");
    }

    public static String getVideoCallImageUrl() {
        return getString("video_call_image_url");
    }

    public static String getVideoCallName() {
        return getString("video_call_name");
    }
}
