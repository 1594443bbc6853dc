/*
 * Per-result callback; returning true tells the caller that the awaited result has arrived.
 */
package cameracontrol;

import android.hardware.camera2.TotalCaptureResult;

/** Waits for capture results; true once the result it waited for has come. */
public interface CaptureAction {
    boolean onCaptureResult(TotalCaptureResult result);
}
