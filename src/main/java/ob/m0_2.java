/*
 * Filtering Iterable: each iterator call runs the test over the whole source again and returns an
 * iterator over a new list of the kept items.
 */
package ob;

import java.util.ArrayList;
import java.util.Iterator;

import nb.m_2;

/**
 * The items of a collection that pass a test, in their order.
 */
public class m0_2 implements Iterable {
    public final Iterable source;
    public final m_2 test;

    public m0_2(Iterable source, m_2 test) {
        this.source = source;
        this.test = test;
    }

    @Override
    public Iterator iterator() {
        // The items are collected eagerly, so later changes to the source are not seen by the
        // returned iterator.
        ArrayList kept = new ArrayList();
        for (Object item : source) {
            if (test.apply(item)) {
                kept.add(item);
            }
        }
        return kept.iterator();
    }
}
