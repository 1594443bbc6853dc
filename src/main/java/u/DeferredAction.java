/*
 * Runnable that dispatches on kind: kind 5 casts target to ResultCallback and argument to
 * SurfaceRequest, then calls onSurfaceRequested.
 */
package u;

import app.camera.pipeline.SurfaceRequest;
import app.wrapper.ResultCallback;

/**
 * A call run later (on an executor): kind selects what is run with target and argument.
 * Kind 5: the preview's surface provider (target) is asked again for the surface request (argument)
 * on the thread it was posted to.
 */
public class DeferredAction implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DeferredAction(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // A target or argument of the wrong type fails with a ClassCastException when the
            // action runs, not when it is built.
            case 5:
                ((ResultCallback) this.target).onSurfaceRequested((SurfaceRequest) this.argument);
                return;
            default:
                // Every kind other than 5 fails when run, with the kind in the message.
                throw new IllegalStateException("DeferredAction kind " + this.kind);
        }
    }
}
