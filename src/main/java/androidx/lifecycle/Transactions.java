/*
 * Each call returns a fresh SurfaceControl.Transaction; none is shared or cached here.
 */
package androidx.lifecycle;

import android.view.SurfaceControl;

/** Surface transactions. */
public class Transactions {

    /** A new empty transaction. */
    public static SurfaceControl.Transaction create() {
        return new SurfaceControl.Transaction();
    }
}
