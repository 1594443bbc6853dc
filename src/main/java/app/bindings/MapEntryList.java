/*
 * Indexes a MapEntrySet's interleaved key/value array as a list of map entries, sized by that
 * set's count.
 */
package app.bindings;

import app.parcel2.ImmutableList;

import java.util.AbstractMap;

public final class MapEntryList extends ImmutableList {
    
    public final MapEntrySet map;
    
    public MapEntryList(MapEntrySet map) {
        this.map = map;
    }
    
    @Override
    public final Object get(int index) {
        MapEntrySet map = this.map;
        Preconditions2.checkIndex(index, map.count);
        Object[] entries = map.entries;
        // Entry i pairs slots 2i and 2i + 1, so index 0 pairs entries[0] with entries[1]; a null
        // in either throws NullPointerException, and each call builds a new entry.
        Object key = entries[index + index];
        key.getClass();
        Object value = entries[index + index + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
    
    @Override
    public final int size() {
        return map.count;
    }
}
