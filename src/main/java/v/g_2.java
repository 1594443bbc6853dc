/*
 * Pairs a camera2 capture session with the wrapped handler its callbacks run on; both fields are
 * final and set only by the constructor.
 */
package v;

import android.hardware.camera2.CameraCaptureSession;

// A capture session with the handler its callbacks run on (null from API 28, where the session
// takes an executor instead).
public class g_2 {
    public final CameraCaptureSession session;
    public final HandlerWrapper handler;

    public g_2(CameraCaptureSession session, HandlerWrapper handler) {
        this.session = session;
        this.handler = handler;
    }
}
