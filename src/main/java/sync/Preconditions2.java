/*
 * Carries a SyncController and a kind code into an executor as a Runnable; both fields are final
 * and fixed at construction.
 */
package sync;

import syncing.SyncController;

/**
 * Work that a broadcast (LocationChangeReceiver kind 13) hands to SyncController.EXECUTOR for its
 * controller; kind 2 is the only kind posted. INCOMPLETE: the work kind 2 does is not known (the
 * first commit's sync.SyncController was pointed at syncing.SyncController, the element value
 * sync, which has no background work), so run() does nothing yet.
 */
public class Preconditions2 implements Runnable {
    public final SyncController controller;
    public final int kind;

    public Preconditions2(SyncController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
