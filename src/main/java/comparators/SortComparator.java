/*
 * Picks its ordering from the kind given at construction, and every kind compares numbers as
 * doubles. Any kind other than 3, 7, 9 and 10 falls to the y-then-x order.
 */
package comparators;

import java.util.Comparator;
import java.util.List;

import app.ui.BaseMapView;

/**
 * Sort orders by kind: 3 marker times (numbers or numeric strings) ascending; 7 map views by
 * z-index; 9, 10, 11 marker entries [id, [x, y]] by x, by y, and by y then x.
 */
public class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    private static double number(Object value) {
        // Strings are parsed, so 2 and "10" compare as 2.0 < 10.0; a non-numeric string throws
        // NumberFormatException.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private static double coordinate(Object entry, int axis) {
        // Takes element 1 of the entry as the [x, y] list and reads the given axis from it; an
        // entry of any other shape throws ClassCastException.
        return number(((List) ((List) entry).get(1)).get(axis));
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 3:
                return Double.compare(number(a), number(b));
            case 7:
                return Integer.compare(((BaseMapView) a).getZindex(), ((BaseMapView) b).getZindex());
            case 9:
                return Double.compare(coordinate(a, 0), coordinate(b, 0));
            case 10:
                return Double.compare(coordinate(a, 1), coordinate(b, 1));
            default: {
                // Example: [a, [3, 5]] and [b, [1, 5]] tie on y 5, so x decides, 3 against 1, and
                // b sorts first.
                int byY = Double.compare(coordinate(a, 1), coordinate(b, 1));
                return byY != 0 ? byY : Double.compare(coordinate(a, 0), coordinate(b, 0));
            }
        }
    }
}
