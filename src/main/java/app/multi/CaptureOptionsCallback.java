/*
 * Adapts a capture-options request into a future-producing callback. apply posts an
 * OptionsUpdateRunnable that carries the completer onto the control's executor, then returns a
 * label for the future. Kind 0 posts a runnable of kind 1 and is labelled as adding options; any
 * other kind posts kind 0 and is labelled as clearing.
 */
package app.multi;

import futures.CompletionCallback;
import futures.ResultFunction;

public final class CaptureOptionsCallback implements ResultFunction {
    public final int kind;
    public final Camera2CameraControl control;

    public CaptureOptionsCallback(Camera2CameraControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object apply(CompletionCallback completer) {
        // Both branches return at once; the completer is completed later by the posted runnable or
        // its follow-ups.
        switch (kind) {
            case 0:
                Camera2CameraControl control = this.control;
                control.executor.execute(new OptionsUpdateRunnable(control, completer, 1));
                return "addCaptureRequestOptions";
            default:
                Camera2CameraControl control2 = this.control;
                control2.executor.execute(new OptionsUpdateRunnable(control2, completer, 0));
                return "clearCaptureRequestOptions";
        }
    }
}
