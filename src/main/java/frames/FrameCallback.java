/*
 * Serves one of two roles, chosen by constructor. The Runnable constructor makes a Choreographer
 * frame callback whose doFrame runs the task. The four-argument one makes a Consumer whose accept
 * tears down an input texture and surface for a CaptureController. Each constructor leaves the
 * other role's fields null, so doFrame on a consumer instance, or accept on a frame instance,
 * throws NullPointerException.
 */
package frames;

import android.graphics.SurfaceTexture;
import android.view.Choreographer;
import android.view.Surface;

import capture.CaptureController;
import common.Consumer;

/**
 * Runs a task on the next display frame (posted to the Choreographer). As the result listener of
 * a capture controller's input surface (DispatchRunnable kind 5), it releases the texture and
 * surface once the surface is no longer used, and the controller counts one input less.
 */
public class FrameCallback implements Choreographer.FrameCallback, Consumer {
    public final Runnable task;
    public final CaptureController controller;
    public final Object request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public FrameCallback(Runnable task) {
        this.task = task;
        this.controller = null;
        this.request = null;
        this.texture = null;
        this.surface = null;
    }

    public FrameCallback(CaptureController controller, Object request, SurfaceTexture texture, Surface surface) {
        this.task = null;
        this.controller = controller;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }

    /** The surface's result: it is no longer used. */
    @Override
    public void accept(Object result) {
        // The frame listener is detached before the texture is released, so it is no longer called
        // for this texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // The controller's count drops by one per accept; the result value itself is ignored.
        controller.inputCount--;
    }
}
