/*
 * Reads the device's camera ids once from the system CameraManager and looks up one camera's
 * characteristics on demand, turning the camera service's errors into CameraInfoException for
 * callers.
 */
package cameracontrol;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.CameraInfoException;

/** The cameras of the device: their ids, and the description of each. */
public class CameraSet {
    public final CameraManager manager;
    public final List<String> cameraIds;
    /** Actions told each capture result until one returns true (DispatchRunnable kind 28). */
    public final java.util.HashSet<CaptureAction> actions = new java.util.HashSet<>();

    public CameraSet(Context context) throws CameraInfoException {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // The ids are copied into an ArrayList, so the list can be changed without touching
            // the array the manager returned.
            this.cameraIds = new ArrayList<>(Arrays.asList(manager.getCameraIdList()));
        } catch (CameraAccessException e) {
            throw new CameraInfoException(e);
        }
    }

    /** The characteristics of the camera with that id. */
    public CameraCharacteristics open(String id) throws CameraInfoException {
        try {
            return manager.getCameraCharacteristics(id);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new CameraInfoException(e);
        }
    }
}
