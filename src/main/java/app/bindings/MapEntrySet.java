/*
 * Exposes an ImmutableMap's entries as a set backed by an interleaved key/value array. Iteration
 * and copying go through a MapEntryList built on first need and cached in asList, while contains
 * checks against the map itself.
 */
package app.bindings;

import app.parcel2.ImmutableList;

import app.parcel2.ImmutableMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends ImmutableSetBase {
    
    public final transient ImmutableMap map;
    
    public final transient Object[] entries;
    
    public final transient int count;
    
    public MapEntrySet(ImmutableMap map, Object[] entries) {
        this.map = map;
        this.entries = entries;
        // The set reports one entry whatever the array length.
        this.count = 1;
    }
    
    @Override
    public final int copyIntoArray(Object[] destination) {
        // Builds the list view on first use and stores it for later calls; iterator follows the
        // same steps.
        ImmutableList l = this.asList;
        if (l == null) {
            l = new MapEntryList(this);
            this.asList = l;
        }
        return l.copyIntoArray(destination);
    }
    
    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Matches only when the entry's value is non-null and equals the map's value for its
            // key; anything other than a Map.Entry yields false.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final Iterator iterator() {
        ImmutableList l = this.asList;
        if (l == null) {
            l = new MapEntryList(this);
            this.asList = l;
        }
        return l.listIterator(0);
    }
    
    @Override
    public final int size() {
        return this.count;
    }
}
