/*
 * A HashMap of strings with a presized constructor; like any HashMap, it allows null keys and
 * values.
 */
package datamap;

import java.util.HashMap;

/** A map of string keys to string values. */
public class StringMap extends HashMap<String, String> {
    public StringMap(int initialCapacity) {
        super(initialCapacity);
    }
}
