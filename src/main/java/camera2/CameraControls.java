/*
 * Bundles two replaceable control hooks that capture steps call. Both fields start null and must
 * be set before a step uses them.
 */
package camera2;

import futures.CompletionCallback;

/** The controls a capture pipeline step drives: focus/exposure metering and the flash. */
public class CameraControls {
    /** Runs the auto-exposure precapture sequence; the completer is told when it is done. */
    public interface FocusMetering {
        void triggerAePrecapture(CompletionCallback completer);
    }

    /** Restores the flash after a capture. */
    public interface Flash {
        void invokePostCapture();
    }

    public FocusMetering focusMeteringControl;
    public Flash flashControl;
}
