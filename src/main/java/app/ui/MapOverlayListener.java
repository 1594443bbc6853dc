/*
 * Zoom listener that MapTask registers on the map viewport; every camera move or zoom change calls
 * canApply(true, false) on the MapComponent that owns that task.
 */
package app.ui;

import app.camera.CameraEvent;
import app.zoom.ZoomEvent;
import app.zoom.ZoomListener;

public final class MapOverlayListener implements ZoomListener {

    public final MapTask owner;

    public MapOverlayListener(MapTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCameraMove(CameraEvent cameraEvent) {
        owner.owner.canApply(true, false);
    }

    @Override
    public final void onZoomChanged(ZoomEvent zoomEvent) {
        owner.owner.canApply(true, false);
    }
}
