// Stand-in for CameraX's ImageCapture (camera-core is not served): takes the stand-in CameraDevice's picture. Not the library.
package camerause;

import android.graphics.Bitmap;

import cameralifecycle.BoundCamera;
import cameralifecycle.CameraDevice;
import ro.a_2;

/** Still-picture capture of a bound camera, built from its configuration. */
public class CaptureUseCase {
    public final Object config;
    /** The camera it is bound to, or null. */
    public BoundCamera camera;

    public CaptureUseCase(Object config) {
        this.config = config;
    }

    /** Takes a picture with the bound camera: the callback gets its Bitmap on the camera's thread; no camera or nothing seen takes none. */
    public void takePicture(final a_2 callback) {
        final Bitmap seen = CameraDevice.picture;
        // With no camera or no picture the callback is never called; CameraX calls its onError
        // instead.
        if (camera != null && seen != null) {
            CameraDevice.clock.execute(() -> callback.a(seen.copy(Bitmap.Config.ARGB_8888, false)));
        }
    }
}
