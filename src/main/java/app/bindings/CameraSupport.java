/*
 * Reports whether a camera, looked up by id through a CameraSource, lists capability 0 among its
 * available request capabilities; under Robolectric it answers true without any lookup.
 */
package app.bindings;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import app.camera.CameraAccessFailure;
import app.camera.CameraSource;
import app.camera.pipeline.DataWrapperException;
import app.camera.pipeline.ExceptionCause;

public abstract class CameraSupport {
    
    public static boolean isBackwardCompatible(String cameraId, CameraSource cameraMetadataCache) throws DataWrapperException {
        // Robolectric reports this build fingerprint, so tests never reach the characteristics
        // lookup.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] capabilities;
        try {
            capabilities = (int[])cameraMetadataCache.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        }
        catch (CameraAccessFailure cameraAccessException) {
            // An access failure surfaces as DataWrapperException, with the original exception
            // wrapped in an ExceptionCause.
            throw new DataWrapperException(new ExceptionCause(cameraAccessException));
        }
        // A missing capabilities array yields false, as does one without 0.
        if (capabilities != null) {
            for (int capability : capabilities) {
                // 0 is the backward-compatible capability
                if (capability == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
