/*
 * Because ordinals are compared, a new state must go at the end, or every ordinal test must change
 * with it.
 */
package camera;

/**
 * States of a camera device as the app opens and closes it. The order is fixed: the dispatchers
 * test the ordinals (1 and 4 are closing states, 6 is reopening after an error).
 */
public enum CameraState {
    CLOSED,
    CLOSING,
    PENDING_OPEN,
    OPENING,
    RELEASING,
    OPENED,
    REOPENING,
    REOPENING_QUIRK
}
