/*
 * Keeps the anchor's income balance as one integer under "income" in the "anchor" preferences
 * file; saveHostInfo and setIncome both overwrite it, so whichever runs last wins.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.HostInfo;

/**
 * An anchor's income balance, from the host info the server sends and from the calls since.
 */
public class AnchorPreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("anchor", Context.MODE_PRIVATE);
    }

    public static void saveHostInfo(HostInfo hostInfo) {
        setIncome(hostInfo.getIncomeBalance());
    }

    public static String getIncome() {
        // Returns "0", not "", before anything is saved.
        return String.valueOf(sp().getInt("income", 0));
    }

    public static void setIncome(int income) {
        sp().edit().putInt("income", income).apply();
    }
}
