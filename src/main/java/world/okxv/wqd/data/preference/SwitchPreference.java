/*
 * Stores the server's Switch object as JSON in the "switch" preferences file and answers the
 * pay-switch questions from it, reparsing on every call.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.Switch;

/**
 * The server's feature switches as last received (-1 off, 1 on).
 */
public class SwitchPreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("switch", Context.MODE_PRIVATE);
    }

    public static void saveSwitch(Switch switchModel) {
        sp().edit().putString("switch", new Gson().toJson(switchModel)).apply();
    }

    private static Switch getSwitch() {
        String json = sp().getString("switch", "");
        Switch s = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Switch.class);
        // Never null: before saveSwitch has run, a new Switch gives the getters its default field
        // values.
        return s == null ? new Switch() : s;
    }

    public static int getAlipay() {
        // Read fresh each time, so a later saveSwitch is seen at once.
        return getSwitch().getAlipaySwitch();
    }

    public static int getVipPay() {
        return getSwitch().getVippaySwitch();
    }
}
