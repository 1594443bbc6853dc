/*
 * Delivers a stored result to a ResultCallback when run, so the call can be handed to another
 * thread or executor. Both kind branches make the same onResult call, so the kind does not change
 * what happens.
 */
package app.camera.pipeline;

import app.holder.AlertBuilder;
import callbacks.ResultCallback;

public final class DeferredCallbackRunnable implements Runnable {
  
    public DeferredCallbackRunnable(ResultCallback target, AlertBuilder result, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.onResult(this.result);
                break;
            default:
                this.target.onResult(this.result);
                break;
        }
    }

    public final int kind;
    public final ResultCallback target;
    public final AlertBuilder result;
}
