/*
 * Comparator that delegates every comparison to the wrapped one, so i0_2.w sorts by that
 * comparator's order.
 */
package ob;

import java.util.Comparator;

/**
 * The order a sorted list is built in: the wrapped comparator's order.
 */
public class w_2 implements Comparator {
    public final Comparator comparator;

    public w_2(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        return comparator.compare(first, second);
    }
}
