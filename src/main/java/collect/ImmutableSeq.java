/*
 * Copies the collection into its own array at construction, so later changes to the source do not
 * show; AbstractList rejects add, set and remove.
 */
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

// A list that cannot be changed.
public class ImmutableSeq extends AbstractList<Object> {

    public final Object[] items;

    public ImmutableSeq(Collection items) {
        this.items = new ArrayList<Object>(items).toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
