/*
 * Makes unmodifiable copies of lists for billing parameters.
 */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Immutable lists for billing parameters. */
public final class s_2 {
    private s_2() {
    }

    /** An unmodifiable copy of the list; null for a null or empty list. */
    public static List p(List list) {
        // Empty lists collapse to null, so callers must test for null rather than for emptiness.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
