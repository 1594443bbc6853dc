/*
 * Extends PreviewLayout with one ResultCallback, built from this view and 30, which
 * getSurfaceProvider returns as the same instance on every call.
 */
package u0;

import android.content.Context;

import app.wrapper.ResultCallback;
import u.SurfaceRequestListener;

/** The preview view of a camera component. */
public class CameraPreviewView extends PreviewLayout {
    /** Answers the camera's surface requests for this view. */
    private final SurfaceRequestListener surfaceProvider = new ResultCallback(this, 30);

    public CameraPreviewView(Context context) {
        super(context);
    }

    public SurfaceRequestListener getSurfaceProvider() {
        return this.surfaceProvider;
    }
}
