package app.multi;

import capture.CaptureController;

// Runs when a surface request of the capture controller is cancelled (kind 14): the controller
// counts one input surface less.
public class SurfaceCallbackTask implements java.lang.Runnable {
    public final Object controller;
    public final Object request;
    public final int kind;

    public SurfaceCallbackTask(Object controller, Object request, int kind) {
        this.controller = controller;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CaptureController) controller).inputCount--;
    }
}
