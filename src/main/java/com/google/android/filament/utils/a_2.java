/*
 * Static one-line helpers for float arithmetic, string joining, list access and building a cast
 * failure; none keeps state or calls another.
 */
package com.google.android.filament.utils;

import java.util.Iterator;
import java.util.List;

/**
 * Small helpers of the app's view code.
 */
public class a_2 {

    /** (a - b) * c + d; e.g. the left edge of a view of scale b around pivot c at x d is e(1, b, c, d). */
    public static float e(float a, float b, float c, float d) {
        // Worked example: e(1, 2, 3, 4) gives (1 - 2) * 3 + 4 = 1.
        return (a - b) * c + d;
    }

    /** a + b + c. */
    public static String p(String a, String b, String c) {
        return a + b + c;
    }

    /** A builder holding a + b + c, to append more to. */
    public static StringBuilder r(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** The failure of a cast that cannot succeed: a ClassCastException naming the class of the next element. */
    public static RuntimeException m(Iterator it) {
        // Consumes one element from the iterator, so it throws NoSuchElementException when none is
        // left; the exception is returned, not thrown.
        Object next = it.next();
        return new ClassCastException(next == null ? "null" : next.getClass().getName());
    }

    /** The element of the list at the index. */
    public static Object n(int index, List list) {
        // Indexes from zero; an index outside 0 to size - 1 throws IndexOutOfBoundsException.
        return list.get(index);
    }
}
