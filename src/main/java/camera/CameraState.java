package camera;

/**
 * States of a camera device as the app opens it.
 */
public enum CameraState {
    CLOSED,
    PENDING_OPEN,
    OPENING,
    OPENED
}
