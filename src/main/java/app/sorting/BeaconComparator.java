/*
 * Sorts mixed beacon data by a kind chosen at construction. compare dispatches on kind, and every
 * kind but 1 ends in compareValues, which recurses into lists and uses number to read numbers from
 * Number objects or numeric text.
 */
package app.sorting;

import com.dratazo.sdk.external.PSCChannel;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders by kind: 1 channels by name; 5, 6 and 8 [name, marker] pairs by the marker's "data"
 * position; any other kind marker positions themselves (numbers ascending, lists such as tilt
 * [x, y] element by element).
 */
public class BeaconComparator implements Comparator<Object> {
    public final int kind;

    public BeaconComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1: {
                String nameA = ((PSCChannel) a).getName();
                String nameB = ((PSCChannel) b).getName();
                // String.valueOf turns a null name into the text "null", so it sorts as that text
                // instead of throwing.
                return String.valueOf(nameA).compareToIgnoreCase(String.valueOf(nameB));
            }
            case 5:
            case 6:
            case 8:
                // Each element must be a List whose second item is a Map, and only its "data"
                // value takes part in the order.
                return compareValues(((Map) ((List) a).get(1)).get("data"), ((Map) ((List) b).get(1)).get("data"));
            default:
                return compareValues(a, b);
        }
    }

    /** Numbers by value, lists element by element, anything else by its text. */
    static int compareValues(Object a, Object b) {
        if (a instanceof List && b instanceof List) {
            List listA = (List) a;
            List listB = (List) b;
            for (int i = 0; i < Math.min(listA.size(), listB.size()); i++) {
                int c = compareValues(listA.get(i), listB.get(i));
                if (c != 0) return c;
            }
            // Equal prefixes put the shorter list first, so [1, 2] comes before [1, 2, 0].
            return Integer.compare(listA.size(), listB.size());
        }
        Double numberA = number(a);
        Double numberB = number(b);
        // Both sides must read as numbers: 10 and "9" compare as 9 before 10, but "10" and "a"
        // compare as text, where "10" comes first.
        if (numberA != null && numberB != null) {
            return Double.compare(numberA, numberB);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    static Double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            // Text such as "2.5" parses to 2.5; null gives null without any parsing.
            return value != null ? Double.valueOf(value.toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
