/*
 * Implements Callback's onBegin and onEnd as empty methods that subclasses can extend.
 */
package app.bindings;

import callbacks.Callback;

public abstract class NoOpListener implements Callback {
    @Override
    public void onBegin() {
        // No-op
    }

    @Override
    public void onEnd() {
        // No-op
    }
}
