/*
 * Static collection helper.
 */
package b8;

import java.util.ArrayList;
import java.util.Collection;

// Collection helpers.
public class a_2 {
    // A new list with the items in iteration order.
    public static ArrayList b(Collection items) {
        // Copies the items into a new list, so later changes to the source do not affect the
        // result.
        return new ArrayList(items);
    }
}
