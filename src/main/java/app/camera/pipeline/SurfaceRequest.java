/*
 * Holds one camera request for a preview surface of a given size, settled from either side. The
 * Deferred completer and the CompleterFuture built over it belong together: complete() settles the
 * request through the completer, and cancel() settles it through the future. b records where and
 * to whom updates about the surface transform are sent.
 */
package app.camera.pipeline;

import android.util.Size;

import java.util.concurrent.Executor;

import completer.CompleterFuture;
import completer.Deferred;

/**
 * A request of a camera (d) for a surface of the resolution to draw its preview on; completer
 * completes (and future with it) once the request is answered or dropped.
 */
public class SurfaceRequest {

    /** The camera asking for the surface. */
    public final Object d;
    /**
     * The size the requested surface must have, fixed for the life of the request.
     */
    public final Size resolution;
    public final Deferred completer = new Deferred();
    /**
     * Built in a field initializer from completer, so completer must be declared above this line
     * to be assigned by the time this runs.
     */
    public final CompleterFuture future = new CompleterFuture(this.completer);

    /** Told (on transformationExecutor) how the surface is transformed; set by b. */
    public Executor transformationExecutor;
    public Object transformationListener;

    public SurfaceRequest(Object camera, Size resolution) {
        this.d = camera;
        this.resolution = resolution;
    }

    /** Drops the request; false when it was already answered. */
    public boolean cancel() {
        // Cancels through the future, not the completer; once complete() has run, the future is
        // already done and this returns false.
        return this.future.cancel(true);
    }

    /** The request was answered. */
    public void complete() {
        // Completes with a null value, so listeners of future learn only that the request was
        // answered.
        this.completer.set(null);
    }

    /** Sets the listener told how the surface is transformed, and the executor it is told on. */
    public void b(Executor executor, Object listener) {
        // Both fields are overwritten on every call, so a later call replaces the earlier executor
        // and listener as a pair.
        this.transformationExecutor = executor;
        this.transformationListener = listener;
    }
}
