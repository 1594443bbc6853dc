/*
 * Presents only the first count entries of a possibly larger array as a String list; AbstractList
 * supplies iteration and rejects add, set and remove.
 */
package reporting;

import java.util.AbstractList;

/** A read-only list of language tags held in the first count slots of an array. */
public class LocaleTagArray extends AbstractList<String> {

    public static final LocaleTagArray EMPTY = new LocaleTagArray(new Object[0], 0);

    public final Object[] tags;
    public final int count;

    public LocaleTagArray(Object[] tags, int count) {
        this.tags = tags;
        this.count = count;
    }

    @Override
    public String get(int index) {
        // Bounds come from count, not tags.length: with eight slots and count 3, index 3 throws
        // even though the slot exists.
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException("index " + index + " size " + this.count);
        }
        return (String) this.tags[index];
    }

    @Override
    public int size() {
        return this.count;
    }
}
