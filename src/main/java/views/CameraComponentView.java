/*
 * Exposes only getters, so a caller can reach a camera view's preview and frame analyzer without
 * knowing its class.
 */
package views;

import camerause.FrameAnalyzer;
import u0.CameraPreviewView;

/** A view showing a camera: its preview, the analyzer of its frames and its lens ("back"/"front"). */
public interface CameraComponentView {
    CameraPreviewView getInternalCameraView();

    FrameAnalyzer getFrameProcessor();

    String getLensPosition();
}
