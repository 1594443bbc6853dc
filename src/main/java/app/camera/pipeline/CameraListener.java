/*
 * A callback interface with one method per stage of a capture session; each method receives that
 * stage's data, and onIdle takes none.
 */
package app.camera.pipeline;

import android.hardware.camera2.TotalCaptureResult;

import core.Refreshable;
import w2.CommandMessage;

/** Told the steps of a camera capture session: configured, a capture completed, idle. */
public interface CameraListener {
    void onSessionConfigured(CommandMessage message);

    void onCaptureCompleted(TotalCaptureResult result);

    void onConfigured(Refreshable refreshable);

    void onIdle();
}
