package z8;

/**
 * The zoom of a camera: its largest digital zoom, and a reset to no zoom.
 */
public interface ZoomProvider {
    float getMaxDigitalZoom();

    void resetZoom();
}
