/*
 * Plain holder for one zoom change: the source viewport, the new zoom level and whether a user
 * gesture caused it, with a toString listing all three.
 */
package app.zoom;

import zoom.MapViewport;

public final class ZoomEvent
{
    public MapViewport source;
    public boolean userAction;
    public float zoomLevel;
    
    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("ZoomEvent [source=");
        sb.append(this.source);
        sb.append(", zoomLevel=");
        sb.append(this.zoomLevel);
        sb.append(", userAction=");
        sb.append(this.userAction);
        sb.append("]");
        return sb.toString();
    }
}
