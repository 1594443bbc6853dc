/*
 * Holds an array and a count and serves elements from the first count slots only, keeping the
 * given array without copying it.
 */
package app.bindings;

import app.bindings.ra_2;

public final class ImmutableArrayList extends ra_2 {
   public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);
   public final transient Object[] elements;
   public final transient int count;

   public ImmutableArrayList(Object[] elements, int count) {
      this.elements = elements;
      this.count = count;
   }

   @Override
   public final int copyInto(Object[] dest) {
      Object[] source = this.elements;
      int length = this.count;
      // dest must hold at least count slots; elements go to index 0 onward, and the number copied
      // is returned.
      System.arraycopy(source, 0, dest, 0, length);
      return length;
   }

   @Override
   public final Object get(int index) {
      Preconditions2.checkElementIndex(index, this.count);
      Object element = this.elements[index];
      // Throws NullPointerException when the slot holds null.
      element.getClass();
      return element;
   }

   @Override
   public final Object[] getArray() {
      // The backing array itself is returned, so writes to it change this list.
      return this.elements;
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final int getOffset() {
      return 0;
   }

   @Override
   public final int size() {
      return this.count;
   }
}
