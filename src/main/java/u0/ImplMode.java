/*
 * Two-value enum; PreviewLayout.b returns true only for COMPATIBLE.
 */
package u0;

/** How a camera preview is drawn: on a SurfaceView (PERFORMANCE) or a TextureView (COMPATIBLE). */
public enum ImplMode {
    PERFORMANCE,
    COMPATIBLE
}
