/*
 * Immutable holder of the camera to open again when the delayed task fires.
 */
package camera;

/**
 * A delayed attempt to open a camera again (see Runnable kind 2).
 */
public class ReopenTask {
    public final CameraInstance camera;

    public ReopenTask(CameraInstance camera) {
        this.camera = camera;
    }
}
