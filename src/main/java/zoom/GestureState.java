/*
 * Holds the map view a gesture acts on, plus a mutable x and y offset.
 */
package zoom;

import app.touch.MapWidget;

public final class GestureState {
    public final MapWidget mapView;
    public float offsetX;
    public float offsetY;

    public GestureState(MapWidget mapView) {
        this.mapView = mapView;
    }
}
