/*
 * Stores a listener holder and message parts, then marks the holder's progress as finished
 * asynchronously. prepare assigns both fields on the calling thread before it posts any work. The
 * posted task reads the holder parameter, not the field.
 */
package app.camera.pipeline;

import java.util.concurrent.Executor;

import messaging.RemoteMessageParts;
import scaling.DurationScaleListenerHolder;

/** A step of the camera kinds of DispatchRunnable: prepare hands the holder and the message parts to the executor's next run. */
public class TrailerData {
    public DurationScaleListenerHolder holder;
    public RemoteMessageParts parts;

    /** Keeps the holder and parts, then marks the holder's progress done on the executor. */
    public void prepare(final DurationScaleListenerHolder holder, Executor executor, RemoteMessageParts parts) {
        this.holder = holder;
        this.parts = parts;
        // The progress update is posted, never run inline, so when it happens depends on the
        // executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                holder.setProgress(100f);
            }
        });
    }
}
