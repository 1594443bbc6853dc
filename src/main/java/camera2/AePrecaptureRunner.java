/*
 * Keeps together the executor and the camera controls that the precapture trigger needs; it holds
 * no logic of its own.
 */
package camera2;

import java.util.concurrent.Executor;

/** Triggers the auto-exposure precapture on the camera's executor (TaskRunnable kind 4). */
public class AePrecaptureRunner {
    public final Executor executor;
    public final CameraControls cameraControl;

    public AePrecaptureRunner(Executor executor, CameraControls cameraControl) {
        this.executor = executor;
        this.cameraControl = cameraControl;
    }
}
