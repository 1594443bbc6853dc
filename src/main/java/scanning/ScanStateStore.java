/*
 * Static access point that hands back the single shared ScanState; every context gets the same
 * object.
 */
package scanning;

import android.content.Context;

/** Gives the saved state of the beacon scan cycle. */
public final class ScanStateStore {
    private ScanStateStore() {
    }

    /** The scan state of the app (one per process). */
    public static ScanState restore(Context context) {
        return ScanState.shared;
    }
}
