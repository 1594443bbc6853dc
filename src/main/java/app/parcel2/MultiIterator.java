/*
 * Adapts one of three underlying iterators to a single Iterator. The mode is fixed by which
 * constructor was used, and hasNext, next and remove all switch on it.
 */
package app.parcel2;

import app.analytics.service.BundleHolder;
import map.ListEntry;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

// Mode 0 iterates map entry values, mode 1 iterates keys, mode 2 walks a list backwards.
public final class MultiIterator implements Iterator {
    public final int mode;
    public final Iterator delegate;

    public MultiIterator(BundleHolder holder) {
        mode = 1;
        // Keys come from the holder's map key set at construction time, and next casts each one to
        // String.
        delegate = holder.map.keySet().iterator();
    }

    public MultiIterator(Iterator it) {
        mode = 0;
        // Forces a NullPointerException at construction if the iterator is null.
        it.getClass();
        this.delegate = it;
    }

    public MultiIterator(ListIterator listIterator) {
        mode = 2;
        // This mode only moves backwards, so the list iterator must start at the end to yield
        // every element. For example, three elements positioned at index 3 come out as elements 2,
        // 1 and 0.
        this.delegate = listIterator;
    }

    @Override
    public boolean hasNext() {
        switch (mode) {
            case 0: {
                return this.delegate.hasNext();
            }
            case 1: {
                return this.delegate.hasNext();
            }
            default: {
                return ((ListIterator) this.delegate).hasPrevious();
            }
        }
    }

    @Override
    public Object next() {
        switch (mode) {
            case 0: {
                // Each element must be a Map.Entry; only its value is returned.
                return ((Map.Entry) this.delegate.next()).getValue();
            }
            case 1: {
                return (String) this.delegate.next();
            }
            default: {
                // Each element is cast to ListEntry.
                return ((ListEntry) ((ListIterator) this.delegate).previous());
            }
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0: {
                this.delegate.remove();
                return;
            }
            case 1: {
                // Key mode rejects removal outright.
                throw new UnsupportedOperationException("Remove not supported");
            }
            default: {
                ((ListIterator) this.delegate).remove();
            }
        }
    }
}
