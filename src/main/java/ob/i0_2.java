/*
 * Static helpers; w copies any Iterable into a new ArrayList and sorts it with the given w_2.
 */
package ob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers.
 */
public class i0_2 {

    /** A new list of the items, sorted in the given order. */
    public static List w(w_2 order, Iterable items) {
        ArrayList sorted = new ArrayList();
        for (Object item : items) {
            sorted.add(item);
        }
        // Collections.sort is stable, so equal items keep their original order.
        Collections.sort(sorted, order);
        return sorted;
    }
}
