/*
 * Throws NullPointerException for the first index below length whose element is null; length must
 * not exceed the array's size, or the loop fails with an index error first.
 */
package app.parcel2;

import app.dispatch3.StringUtils;

public abstract class ArrayChecks {
    public static void requireNonNullElements(Object[] target, int length) {
        for (int index = 0; index < length; index++) {
            if (target[index] == null) {
                throw new NullPointerException(StringUtils.formatIndexMessage(index, "at index "));
            }
        }
    }
}
