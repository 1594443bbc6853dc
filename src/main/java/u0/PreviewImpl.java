/*
 * Base for the preview strategies: each subclass creates its view inside the shared layout, sets
 * surface once the camera can draw, and completes the request in e.
 */
package u0;

import android.view.Surface;
import android.view.View;

import app.camera.pipeline.SurfaceRequest;

/** Draws the camera preview into a view of the preview layout. */
public abstract class PreviewImpl {
    public final PreviewLayout layout;
    /** How the preview is placed in the layout. */
    public final Object transformation;
    /** The surface handed to the camera, once there is one. */
    public Surface surface;

    /**
     * The layout and transformation are stored as given, with no null checks.
     */
    protected PreviewImpl(PreviewLayout layout, Object transformation) {
        this.layout = layout;
        this.transformation = transformation;
    }

    /** The view the preview is drawn in. */
    public abstract View getView();

    /**
     * Answers the camera's request with this view's surface; onSurfaceNotInUse is told once the
     * camera has let the surface go.
     */
    public abstract void e(SurfaceRequest request, Object onSurfaceNotInUse);
}
