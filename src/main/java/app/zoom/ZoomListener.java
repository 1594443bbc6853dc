package app.zoom;

import crypto.RequestMetadata;

public interface ZoomListener
{
    void onCameraMove(RequestMetadata reason);
    
    /**
     * The event carries the new level and whether the user caused it.
     */
    void onZoomChanged(ZoomEvent event);
}
