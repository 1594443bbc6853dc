/*
 * Holds an android Handler. post forwards the runnable and returns whether it was queued, which is
 * false once the handler's looper is quitting.
 */
package v;

import android.os.Handler;

/**
 * A handler that camera and audio callbacks are posted to.
 */
public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
