// Stand-in for CameraX's texture view surface state (camera-view is not served): the surface waiting to be released and the request it serves. Not the library.
package preview;

public class TaskWrapper {
    /** The deferrable surface not yet closed, or null. */
    public androidx.camera.core.impl.y0_2 pendingSurface;
    /** The future of the surface being released, or null. */
    public adapter.CompletableResult surfaceFuture;
    /** The surface request served, or null. */
    public app.camera.pipeline.SurfaceRequest surfaceRequest;
}
