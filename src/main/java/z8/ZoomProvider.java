/*
 * Declares two zoom queries and a reset that implementations must supply.
 */
package z8;

/**
 * The zoom of a camera: its largest and smallest zoom, and a reset to no zoom.
 */
public interface ZoomProvider {
    float getMaxDigitalZoom();

    /** The smallest zoom ratio. */
    float getScale();

    void resetZoom();
}
