/*
 * Read-only ListIterator over an ImmutableList. It tracks a cursor between 0 and the list size,
 * which is captured once at construction.
 */
package app.parcel2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2 implements ListIterator {

    public final ImmutableList list;

    public final int size;
    public int cursor;

    public IndexedListIterator(final ImmutableList list, int start) {
        super(4);
        final int size = list.size();
        // `start` may equal `size`, which places the iterator after the last element. Values below
        // 0 or above `size` throw.
        if (start < 0 || start > size) {
            throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(start, size, "index"));
        }
        this.size = size;
        this.cursor = start;
        this.list = list;
    }

    public final Object getElement(int index) {
        return this.list.get(index);
    }

    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    public final Object next() {
        if (hasNext()) {
            // Post-increment returns the element at the cursor, then advances. A later `previous`
            // returns that same element again.
            return getElement(this.cursor++);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (hasPrevious()) {
            return getElement(--this.cursor);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.cursor - 1;
    }

    /**
     * Changes are unsupported: `add` and `set` always throw.
     */
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
