/*
 * Holds one mutable Range of Integers, null until set; callers read field a directly.
 */
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

// Quirk of legacy cameras: the auto-exposure fps range to use instead of the default (a).
public class AeFpsRangeLegacyQuirk {
    public Range<Integer> a;
}
