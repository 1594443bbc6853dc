/*
 * Gives immutable sets Set-contract equality and hashing, built only on size, containsAll and
 * iteration.
 */
package app.bindings;

import java.util.Iterator;
import java.util.Set;

import app.parcel2.ImmutableList;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
   public transient ImmutableList asList;

   @Override
   public final boolean equals(Object object) {
      boolean result;
      if (object != this) {
         matches: {
            if (object instanceof Set) {
               Set set = (Set)object;

               try {
                  // Equal size plus containment in one direction is enough, since sets hold no
                  // duplicates; a ClassCastException or NullPointerException from containsAll
                  // means not equal.
                  if (this.size() == set.size() && this.containsAll(set)) {
                     break matches;
                  }
               } catch (ClassCastException | NullPointerException e) {
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();
      Object element;

      int hash;
      // Sum of element hashes with null counted as 0, wrapping on int overflow; hashes 3 and 5
      // give 8.
      for(hash = 0; iterator.hasNext(); hash += element != null ? element.hashCode() : 0) {
         element = iterator.next();
      }

      return hash;
   }
}
