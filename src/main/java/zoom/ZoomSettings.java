/*
 * Two public int options, mode and gravity, defaulting to 0 and 17.
 */
package zoom;

/**
 * Options of a ZoomPanView: mode (how the content is fitted) and gravity (where it sits when it
 * is smaller than the view).
 */
public class ZoomSettings {
    public int mode = 0;
    public int gravity = 17;
}
