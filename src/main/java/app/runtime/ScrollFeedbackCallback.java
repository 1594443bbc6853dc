/*
 * Receives two kinds of scroll events, each naming the device, input source and axis: hitting a
 * limit at the start or end, and moving by a delta.
 */
package app.runtime;

/** Told when a scroll from an input device reaches a limit or moves, for haptic feedback. */
public interface ScrollFeedbackCallback {
    void onScrollLimit(int deviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int deviceId, int source, int axis, int delta);
}
