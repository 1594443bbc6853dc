/*
 * add returns the builder for chaining; build copies the items, so later adds do not change lists
 * already built.
 */
package collect;

import java.util.ArrayList;

// Collects items, then makes the unchangeable list of them.
public class ListBuilder {

    public final ArrayList<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ImmutableSeq build() {
        return new ImmutableSeq(items);
    }
}
