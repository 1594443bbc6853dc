// Stand-in for a CameraX pipeline step (camera-core is not served): prepare hands the holder and the message parts to the executor's next run. Not the library.
package app.camera.pipeline;

import java.util.concurrent.Executor;

import messaging.RemoteMessageParts;
import scaling.DurationScaleListenerHolder;

public class TrailerData {
    public DurationScaleListenerHolder holder;
    public RemoteMessageParts parts;

    /** Keeps the holder and parts, then marks the holder's progress done on the executor. */
    public void prepare(final DurationScaleListenerHolder holder, Executor executor, RemoteMessageParts parts) {
        this.holder = holder;
        this.parts = parts;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                holder.setProgress(100f);
            }
        });
    }
}
