package surface;

import android.view.Surface;

import capture.CaptureController;
import common.Consumer;
import preview.PreviewController;

/**
 * Told when a camera output closes: its surface is dropped from the controller's renderer and
 * outputs. kind 1: the controller is a CaptureController, kind 2: a PreviewController.
 */
public class SurfaceCallback implements Consumer {
    public final Object controller;
    public final Object output;
    public final int kind;

    public SurfaceCallback(Object controller, Object output, int kind) {
        this.controller = controller;
        this.output = output;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        Surface surface;
        if (this.kind == 1) {
            CaptureController c = (CaptureController) this.controller;
            surface = c.outputSurfaces.remove(this.output);
            if (surface != null) c.renderer.surfaces.remove(surface);
        } else {
            PreviewController c = (PreviewController) this.controller;
            surface = c.outputSurfaces.remove(this.output);
            if (surface != null) c.renderer.surfaces.remove(surface);
        }
    }
}
