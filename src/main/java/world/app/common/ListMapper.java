/*
 * Converts between constellation codes and names using the list of single-entry maps that
 * CommonUtils.loadChineseSignMaps returns. Lookups scan that list in order and return an empty
 * string when nothing matches.
 */
package world.app.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps between code->name lists (one entry a map, as CommonUtils.loadChineseSignMaps gives them)
 * and the names shown. "Sign" is the constellation.
 */
public class ListMapper {

    /**
     * The names of the list, in order.
     */
    public static List<String> toStringList(List<Map<String, String>> maps) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> map : maps) {
            // Adds every value of each map, so a map holding two entries would contribute two
            // names.
            list.addAll(map.values());
        }
        return list;
    }

    /**
     * The constellation name of a code, or "" when the code is unknown.
     */
    public static String decodeSign(String code) {
        // The list is loaded again on each call, and the first map that holds the code wins.
        for (Map<String, String> map : CommonUtils.loadChineseSignMaps()) {
            if (map.containsKey(code)) {
                return map.get(code);
            }
        }
        return "";
    }

    /**
     * The code of a constellation name, or "" when the name is unknown.
     */
    public static String encodeSign(String name) {
        for (Map<String, String> map : CommonUtils.loadChineseSignMaps()) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Names in the maps must not be null, since equals is called on them. A null
                // argument simply never matches.
                if (e.getValue().equals(name)) {
                    return e.getKey();
                }
            }
        }
        return "";
    }
}
