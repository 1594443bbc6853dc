/*
 * Holds shared constants; e is the immutable empty list, which throws on any attempt to add.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** Shared empty values of the billing client. */
public final class y_2 {
    /** The empty purchase list. */
    public static final List e = Collections.emptyList();

    private y_2() {
    }
}
