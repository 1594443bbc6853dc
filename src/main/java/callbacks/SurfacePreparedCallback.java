/*
 * Holds the capture session's state callback so that a surface-prepared event can be passed on to
 * it; the holder itself adds no logic.
 */
package callbacks;

import android.hardware.camera2.CameraCaptureSession;

/** Passes a capture session's "surface prepared" on to the session's state callback. */
public class SurfacePreparedCallback {

    public final CameraCaptureSession.StateCallback callback;

    public SurfacePreparedCallback(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
