/*
 * Single-method callback that receives one surface request per call.
 */
package u;

import app.camera.pipeline.SurfaceRequest;

/**
 * Asked to provide the surface a camera use case will draw into.
 */
public interface SurfaceRequestListener {
    void onSurfaceRequested(SurfaceRequest request);
}
