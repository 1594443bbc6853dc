/*
 * Pairs the camera controls with the pipeline state passed in. aePrecaptureTriggered records
 * whether the precapture has been triggered for this capture.
 */
package camera2;

/** Capture step that runs the auto-exposure precapture sequence before a still capture. */
public class AePreCaptureTask {
    /** What the pipeline has done so far. */
    public static class PipelineState {
        public boolean aePrecaptureTriggered;
    }

    public final CameraControls cameraControl;
    public final PipelineState pipelineState;

    public AePreCaptureTask(CameraControls cameraControl, PipelineState pipelineState) {
        this.cameraControl = cameraControl;
        this.pipelineState = pipelineState;
    }
}
