/*
 * On accept, casts controller to CaptureController and removes output's surface from its
 * outputSurfaces map. When a surface was mapped there, it also removes that surface from the
 * renderer's surfaces.
 */
package surface;

import android.view.Surface;

import capture.CaptureController;
import common.Consumer;

/**
 * Told when a camera output closes: its surface is dropped from the controller's renderer and
 * outputs. kind 1: a controller with one input, kind 2: one with two inputs.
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
        CaptureController c = (CaptureController) this.controller;
        Surface surface = c.outputSurfaces.remove(this.output);
        // A null surface means output was never mapped or was already removed, so a repeated call
        // changes nothing.
        if (surface != null) c.renderer.surfaces.remove(surface);
    }
}
