/*
 * Holds the camera controls whose flash hook is called after a still capture.
 */
package camera2;

/** Capture step run after a still capture: puts the flash back. */
public class PostCaptureTask {
    public final CameraControls cameraControl;

    public PostCaptureTask(CameraControls cameraControl) {
        this.cameraControl = cameraControl;
    }
}
