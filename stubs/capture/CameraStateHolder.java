// Stand-in for CameraX's Camera2 capture callback holder (camera-camera2 is not served): the capture callback that events are handed to. Not the library.
package capture;

public class CameraStateHolder {
    /** The CameraCaptureSession.CaptureCallback told of the capture events. */
    public Object callback;

    public CameraStateHolder(Object callback) {
        this.callback = callback;
    }
}
