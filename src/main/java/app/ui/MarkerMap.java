/*
 * A HashMap with two uses. Built with the first constructor, it holds a marker id and a marker
 * map. Built from a HeaderStore (kind 2), it mirrors every put, lower-cased, into the store's
 * lowerCaseEntries.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.net.HeaderStore;

public final class MarkerMap extends HashMap {
    public final Object owner;
    public final int kind;

    public MarkerMap(Object owner, Map map, int kind) {
        // kind is set before the puts below because put dispatches on it.
        this.kind = kind;
        switch (kind) {
            default: {
                this.owner = owner;
                put("markerId", owner);
                put("marker", map);
                return;
            }
            case 1: {
                this.owner = owner;
                put("markerId", owner);
                put("marker", map);
                return;
            }
        }
    }

    public MarkerMap(HeaderStore owner) {
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public Object put(Object key, Object value) {
        switch (kind) {
            case 2: {
                // Also store the value under the lower-cased key in the owner's lookup map
                HeaderStore store = (HeaderStore) owner;
                String key2 = (String) key;
                String value2 = (String) value;
                // A null key stays null; key and value must both be Strings, or the casts throw.
                store.lowerCaseEntries.put(key2 == null ? key2 : key2.toLowerCase(), value2);
                return (String) super.put(key2, value2);
            }
            default:
                return super.put(key, value);
        }
    }
}
