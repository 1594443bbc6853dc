/*
 * A map from keys to values that keeps keys in insertion order and serves either as a header store
 * or as a capture option set. A key keeps its first position, and put replaces the list stored for
 * a key that is already there.
 */
package core;

import androidx.camera.core.impl.o1_2;

import headers.HeaderValues;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A keyed store of values: the header lists of a request (made with no argument), or a set of
 * capture request options (made with a kind; options is the option bundle).
 */
public class Refreshable {
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();
    public int kind;
    public o1_2 options;

    public Refreshable() {
    }

    public Refreshable(int kind) {
        this.kind = kind;
        // Only this constructor creates options; with the no-argument constructor, options stays
        // null and kind stays 0.
        this.options = o1_2.c();
    }

    public Object get(String key) {
        // Gives null for a key that is not present.
        return entries.get(key);
    }

    public void put(String key, List values) {
        entries.put(key, values);
    }

    public Set<String> keySet() {
        return entries.keySet();
    }

    /** A new empty value list for a key. */
    public List createList() {
        // The new list is not stored here; the caller must put it under a key.
        return new HeaderValues();
    }
}
