/*
 * Read-only List base whose contents come only from size() and get(i). Every mutator throws
 * UnsupportedOperationException. Search, equality, hashing, iteration, sub-listing and copying are
 * all built on those two calls.
 */
package app.parcel2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends BaseCollection implements List, RandomAccess {
    /**
     * One shared iterator is returned for every empty list, so empty lists allocate no iterator.
     */
    public static final IndexedListIterator EMPTY_ITERATOR = new IndexedListIterator(EmptyImmutableList.EMPTY, 0);

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        // Delegates to indexOf, so a null argument is never reported as contained.
        return indexOf(obj) >= 0;
    }

    @Override // java.util.Collection, java.util.List, java.lang.Object
    public final boolean equals(Object obj) {
        // The same instance is equal at once. Anything that is not a List, or that differs in
        // size, is unequal.
        if (obj != this) {
            if (obj instanceof List) {
                List list = (List) obj;
                int size = size();
                if (size == list.size()) {
                    // Random-access lists are compared by index. Other lists are walked with both
                    // iterators in step, and a leftover element on either side means unequal.
                    if (list instanceof RandomAccess) {
                        for (int i = 0; i < size; i++) {
                            if (!Equality.equal(get(i), list.get(i))) {
                                return false;
                            }
                        }
                    } else {
                        IndexedListIterator listIterator = listIterator(0);
                        Iterator it = list.iterator();
                        while (listIterator.hasNext()) {
                            if (!it.hasNext()) {
                                return false;
                            } else if (!Equality.equal(listIterator.next(), it.next())) {
                                return false;
                            }
                        }
                        if (it.hasNext()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override // java.util.List
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // For example, subList(1, 4) on six elements yields a SubList of length 3 from offset 1. A
        // full range returns this list, and an empty range returns the shared EMPTY list.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return EmptyImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override // java.util.List
    public final IndexedListIterator listIterator(int i) {
        int size = size();
        // The position may equal size, which places the cursor after the last element; anything
        // outside 0..size throws IndexOutOfBoundsException.
        if (i >= 0 && i <= size) {
            // For an empty list the only valid position is 0, and it gets the shared
            // EMPTY_ITERATOR.
            return isEmpty() ? EMPTY_ITERATOR : new IndexedListIterator(this, i);
        }
        throw new IndexOutOfBoundsException(Preconditions.badIndexMessage(i, size, "index"));
    }

    @Override // java.util.Collection, java.util.List, java.lang.Object
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // Uses the same formula as List.hashCode; for example, one element with hash 5 gives
            // 31 + 5 = 36. A null element would throw here.
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index wins; null is never found, as in
        // indexOf.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // app.parcel2.BaseCollection
    public int copyTo(Object[] target, int offset) {
        int size = size();
        for (int index = 0; index < size; index++) {
            // The target must have room for size slots starting at offset.
            target[offset + index] = get(index);
        }
        // Returns the next free slot; for example, three elements copied at offset 2 fill slots 2
        // to 4 and return 5.
        return offset + size;
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        // A null argument returns -1 at once, without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }
}
