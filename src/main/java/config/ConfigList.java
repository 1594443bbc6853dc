/*
 * Read-only list backed by a private copy of the given collection, so later changes to the source
 * do not show. The add, set and remove inherited from AbstractList throw
 * UnsupportedOperationException.
 */
package config;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list that cannot be changed. */
public class ConfigList extends AbstractList {
    /**
     * EMPTY is one shared instance that is never changed.
     */
    public static final ConfigList EMPTY = new ConfigList(new ArrayList());

    final List items;

    public ConfigList(Collection items) {
        this.items = new ArrayList(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
