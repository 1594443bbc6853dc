/*
 * One static helper that keeps a map's keys and drops its values.
 */
package app.json;

import java.util.Map;
import java.util.TreeSet;

/**
 * Turns values that came from the script side into plain Java collections.
 */
public class JsonParser {
    /** The ids named by the map, sorted: its keys. */
    public static TreeSet toTreeSet(Map map) {
        // Null gives an empty set; keys have to be mutually comparable for the TreeSet.
        return map == null ? new TreeSet() : new TreeSet(map.keySet());
    }
}
