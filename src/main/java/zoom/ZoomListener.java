/*
 * Ties a zoom animation to its controller, whose map zoomTo marks as animating.
 */
package zoom;

public final class ZoomListener {
    public final ZoomController controller;

    public ZoomListener(ZoomController controller) {
        this.controller = controller;
    }
}
