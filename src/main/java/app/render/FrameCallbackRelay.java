package app.render;

import android.view.Choreographer;

import scene.ArSceneView;

/** Re-posts itself for every frame and forwards the frame time to the scene view. */
public final class FrameCallbackRelay implements Choreographer.FrameCallback {
    public final ArSceneView frameSink;

    public FrameCallbackRelay(ArSceneView sink) { frameSink = sink; }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Re-registers before forwarding, so frames keep arriving even if onFrame throws; nothing
        // here stops the loop.
        Choreographer.getInstance().postFrameCallback(this);
        frameSink.onFrame(frameTimeNanos);
    }
}
