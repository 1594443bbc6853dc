/*
 * Keeps a final reference to the view it relays to.
 */
package sync;

import android.view.View;

/**
 * Passes an enabled state on to its target view.
 */
public class SyncRelay {
    public final View target;

    public SyncRelay(View target) {
        this.target = target;
    }
}
