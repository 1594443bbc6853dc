/*
 * Drives one camera through CameraState. tryOpen sets OPENING and asks the CameraManager to open
 * the device. The device callback stores the device, sets OPENED and calls openSession, which
 * creates a capture session on the surfaces list. Disconnects and errors close the device and fall
 * back to PENDING_OPEN, and an error also keeps its code. finishClosing releases the device and
 * session and returns to CLOSED. Device and session callbacks run on the given handler, and
 * surfaces must be filled before the device opens, because onOpened is what starts the session.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera the app opens: its state, the device once open, and the capture session on the
 * configured surfaces.
 */
public class CameraInstance {
    public final CameraManager manager;
    public final String cameraId;
    public final Handler handler;
    /**
     * Outputs for the capture session; when the list is empty, openSession does nothing.
     */
    public final List<Surface> surfaces = new ArrayList<>();

    /**
     * Starts CLOSED; the methods here move it among CLOSED, OPENING, OPENED and PENDING_OPEN.
     */
    public CameraState state = CameraState.CLOSED;
    // While true, a camera waiting to open is opened even if another client holds it.
    public boolean activeResumingMode;
    public CameraDevice device;
    /**
     * Set when session configuration succeeds, and cleared when configuration fails or the camera
     * closes.
     */
    public CameraCaptureSession session;

    /** Told when the camera ends in an error. */
    public interface StateCallback {
        void onError();
    }

    // A close, or a configure-then-close, still running.
    public boolean closeInProgress;
    public boolean configInProgress;
    // Last device error (0 for none).
    public int errorCode;
    public StateCallback stateCallback;
    // Capture sessions not yet released.
    public final List<Object> pendingSessions = new ArrayList<>();

    /** Name of a camera device error code. */
    public static String errorName(int code) {
        // Maps the CameraDevice.StateCallback error constants to their names for logs; any other
        // code gives "UNKNOWN ERROR".
        switch (code) {
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                return "ERROR_CAMERA_IN_USE";
            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                return "ERROR_MAX_CAMERAS_IN_USE";
            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                return "ERROR_CAMERA_DISABLED";
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                return "ERROR_CAMERA_DEVICE";
            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                return "ERROR_CAMERA_SERVICE";
            default:
                return "UNKNOWN ERROR";
        }
    }

    public void debugLog(String message, Throwable error) {
        // Tags each message with the camera id, so logs of several cameras can be told apart.
        android.util.Log.d("CameraInstance", "{Camera@" + cameraId + "} " + message, error);
    }

    /** Ends a close: the device and the session are let go and the camera is closed. */
    public void finishClosing() {
        // The null check means a second call, or a call before any open, only resets the fields.
        if (device != null) {
            device.close();
            device = null;
        }
        // The session reference is cleared without calling close on it; closing the device above
        // is the release done here.
        session = null;
        state = CameraState.CLOSED;
    }

    public CameraInstance(CameraManager manager, String cameraId, Handler handler) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
    }

    /** Opens the device; on failure the camera waits to be opened again. */
    public void tryOpen(boolean fromReopen) {
        // The state becomes OPENING before the call, so a failure thrown at once below can move it
        // straight to PENDING_OPEN.
        state = CameraState.OPENING;
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // The device is stored before openSession runs, because openSession returns
                    // early while device is null.
                    device = camera;
                    state = CameraState.OPENED;
                    openSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The device is closed and forgotten; PENDING_OPEN marks that it may be opened
                    // again.
                    camera.close();
                    device = null;
                    state = CameraState.PENDING_OPEN;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    device = null;
                    // The code stays after the state returns to PENDING_OPEN; for example,
                    // ERROR_CAMERA_IN_USE is still there for errorName.
                    errorCode = error;
                    state = CameraState.PENDING_OPEN;
                }
            }, handler);
        } catch (Exception e) {
            // openCamera can throw at once, for example CameraAccessException, or
            // SecurityException without camera permission. The camera then waits to be opened
            // again.
            state = CameraState.PENDING_OPEN;
        }
    }

    public void tryForceOpen(boolean fromReopen) {
        // A forced open takes the same path as a normal open here.
        tryOpen(fromReopen);
    }

    /** Starts a capture session on the configured surfaces of the open device. */
    public void openSession() {
        // No session is started without an open device and at least one surface; the next onOpened
        // calls this again.
        if (device == null || surfaces.isEmpty()) {
            return;
        }
        try {
            // The session is created on the surfaces in the list at this moment; surfaces added
            // later need a new session.
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    session = null;
                }
            }, handler);
        } catch (Exception e) {
            // A throw here leaves no session, the same result as a failed configuration.
            session = null;
        }
    }
}
