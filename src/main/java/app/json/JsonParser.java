package app.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Turns values that came from the script side into plain Java collections.
 */
public class JsonParser {
    /** A deep copy of the map as HashMaps and ArrayLists; throws on a null map. */
    public static HashMap parse(Map map) {
        HashMap result = new HashMap();
        for (Object key : map.keySet()) {
            result.put(key, copy(map.get(key)));
        }
        return result;
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            return parse((Map) value);
        }
        if (value instanceof List) {
            ArrayList list = new ArrayList();
            for (Object item : (List) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    /** The ids named by the map, sorted: its keys. */
    public static TreeSet toTreeSet(Map map) {
        return map == null ? new TreeSet() : new TreeSet(map.keySet());
    }
}
