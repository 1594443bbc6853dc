/*
 * Non-instantiable factory: c fills a new g3_2 with the operation and the broadcast action and
 * returns it.
 */
package o6;

import com.google.android.gms.internal.play_billing.g3_2;
import com.google.android.gms.internal.play_billing.l3_2;

/** Builds billing log entries. */
public final class s_2 {
    /** Log format version. */
    public static final int a = 1;

    /**
     * The private constructor keeps the class static-only.
     */
    private s_2() {
    }

    /** A success entry for an operation that concerns a broadcast. */
    public static g3_2 c(int operation, l3_2 broadcastAction) {
        g3_2 entry = new g3_2();
        entry.operation = operation;
        entry.broadcastAction = broadcastAction;
        return entry;
    }
}
