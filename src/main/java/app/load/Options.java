/*
 * A mutable string-keyed map whose set chains calls.
 */
package app.load;

import java.util.HashMap;

/** Options of a load, by key. */
public class Options {
    public final HashMap<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * A repeated key overwrites the earlier value; get of an absent key gives null.
     */
    public Options set(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
