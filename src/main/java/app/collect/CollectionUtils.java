/*
 * A static helper that copies any collection into a new ArrayList.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collection;

/** Small collection helpers. */
public class CollectionUtils {

    public static int flags;

    /** A new ArrayList with the elements of the collection, in its iteration order. */
    public static ArrayList toArrayList(Collection collection) {
        // The result is a separate list, so adding to it or removing from it leaves the collection
        // unchanged. A null collection throws NullPointerException.
        return new ArrayList(collection);
    }
}
