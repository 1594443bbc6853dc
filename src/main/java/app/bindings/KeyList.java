/*
 * Presents one slot of an interleaved array as a one-element immutable list, stepping by two from
 * offset.
 */
package app.bindings;

import app.parcel2.ImmutableList;

public final class KeyList extends ImmutableList {
    
    public final transient Object[] elements;
    
    public final transient int offset;
    
    public final transient int count;
    
    public KeyList(Object[] elements, int offset) {
        this.elements = elements;
        this.offset = offset;
        this.count = 1;
    }
    
    @Override
    public final Object get(int index) {
        Object o;
        Preconditions2.checkIndex(index, this.count);
        // Index i reads slot 2i + offset; count is 1, so elements {k, v} with offset 1 yield v,
        // and a null slot throws NullPointerException.
        o = this.elements[index + index + this.offset];
        o.getClass();
        return o;
    }
    
    @Override
    public final int size() {
        return this.count;
    }
}
