/*
 * Callback pair notified of camera moves and of zoom-level changes.
 */
package app.zoom;

import app.camera.CameraEvent;

public interface ZoomListener
{
    void onCameraMove(CameraEvent reason);
    
    void onZoomChanged(ZoomEvent event);
}
