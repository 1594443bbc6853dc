/*
 * Contract for exposing a SyncController, setting float values by id, and answering canApply.
 */
package app.sync;

import syncing.SyncController;

public interface SyncTarget {
    SyncController getSyncable();

    void setValue(String id, float value, boolean notifyListeners);

    boolean canApply(boolean animated, boolean forceUpdate);
}
