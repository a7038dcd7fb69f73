/*
 * Converts the maps returned by CommonUtils.loadChineseSignMaps into a list of strings using
 * ListMapper.
 */
package world.okxv.wqd.data.helper;

import java.util.List;

import world.app.common.CommonUtils;
import world.app.common.ListMapper;

public class DataListHelper {

    public static List<String> getStringList() {
        return ListMapper.toStringList(CommonUtils.loadChineseSignMaps());
    }
}
