/*
 * Read-only Set base. It counts another Set as equal when the sizes match and this set contains
 * every element of the other; hashing is left to SetHashing.hashOf.
 */
package app.parcel2;

import java.util.Set;

public abstract class ImmutableSet extends BaseCollection implements Set {
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    public transient ImmutableList asList;

    @Override // java.util.Set
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override // java.util.Set
    public final int hashCode() {
        return SetHashing.hashOf(this);
    }
}
