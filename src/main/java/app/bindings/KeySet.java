/*
 * Exposes an ImmutableMap's keys as a set: membership asks the map, while iteration and copying
 * walk the KeyList.
 */
package app.bindings;

import app.parcel2.ImmutableMap;
import java.util.Iterator;

public final class KeySet extends ImmutableSetBase {
    
    public final transient ImmutableMap map;
    
    public final transient KeyList keys;
    
    public KeySet(ImmutableMap map, KeyList wrapper) {
        this.map = map;
        this.keys = wrapper;
    }
    
    @Override
    public final int copyIntoArray(Object[] destination) {
        return this.keys.copyIntoArray(destination);
    }
    
    @Override
    public final boolean contains(Object o) {
        // A key whose lookup gives null counts as absent.
        return this.map.get(o) != null;
    }
    
    @Override
    public final Iterator iterator() {
        return this.keys.listIterator(0);
    }
    
    @Override
    public final int size() {
        int size;
        this.map.getClass();
        // The size is fixed at 1; getClass only forces a NullPointerException when map is null.
        size = 1;
        return size;
    }
}
