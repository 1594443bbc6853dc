/*
 * Combines the step queue inherited from PendingCapture with the GL renderer's inputs and outputs.
 * Frames arriving on the input textures are latched by onFrameAvailable, output surfaces are kept
 * per Closeable, and session option changes go out through holder, with the outcome reported to a
 * completion callback.
 */
package capture;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import core.CaptureRequestHolder;
import futures.CompletionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs the steps of a capture one at a time (PendingCapture) and counts the camera inputs still
 * being processed. It also feeds the camera input textures to its GL renderer, keeps the output
 * surfaces that renderer draws into, and sends capture requests through holder while enabled.
 */
public class CaptureController extends PendingCapture implements SurfaceTexture.OnFrameAvailableListener {

    /** The GL side: its thread, its input texture ids and the output surfaces it draws into. */
    public static class Renderer {
        public boolean initialized;
        public Thread glThread;
        public int textureId;
        public int primaryTextureId;
        public int secondaryTextureId;
        public final ArrayList<Surface> surfaces = new ArrayList<>();

        /**
         * Surfaces are kept in registration order, and a surface added twice is kept twice.
         */
        public void registerSurface(Surface surface) {
            surfaces.add(surface);
        }
    }

    public int inputCount;
    public final List<PendingCapture> pendingCaptures = new ArrayList<>();
    public final Renderer renderer = new Renderer();
    /**
     * Maps each camera output to the surface kept for it.
     */
    public final Map<Closeable, Surface> outputSurfaces = new HashMap<>();
    public Executor executor;
    public Handler handler;
    // The input textures of a controller with two inputs (DispatchRunnable kind 8).
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public boolean enabled;
    public CaptureSubmitter holder;
    // The session options that updateSessionConfig applies.
    public CaptureRequestHolder sessionOptions;

    /** Applies the session options through holder; completer completes with null once applied. */
    public void updateSessionConfig(CompletionCallback completer) {
        // A null sessionOptions submits nothing but still completes with null. Any
        // RuntimeException from the submit, including the one a null holder causes, goes to the
        // completer as an exception instead of propagating.
        try {
            if (this.sessionOptions != null) {
                this.holder.submit(this.sessionOptions);
            }
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }

    /** Latches the new frame into its texture (on the GL thread). */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
    }
}
