/*
 * Reads the search filters stored as JSON under "criteria" in the "search" preferences file and
 * turns them back into a SearchCriteria with Gson.
 */
package world.okxv.wqd.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.SearchCriteria;

/**
 * The user's search filters.
 */
public class SearchPreference {

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences("search", Context.MODE_PRIVATE);
    }

    /**
     * The stored filters, or null when there are none.
     */
    public static SearchCriteria getSearchCriteria() {
        String json = sp().getString("criteria", "");
        // Callers must handle null, which is returned whenever nothing is stored.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SearchCriteria.class);
    }
}
