/*
 * Holds the state of one surface request. provideSurface records the surface with the executor and
 * listener that report its release. cancel runs every cancellation listener on its own executor,
 * and release hands the surface to the result listener once. All four methods lock the request, so
 * they never interleave.
 */
package camera;

import android.util.Size;
import android.view.Surface;

import common.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A request for the surface a camera stream is drawn into: its size, whether it is the primary
 * input, and the surface once provided. Cancelling it tells the cancellation listeners; releasing
 * the provided surface tells its result listener.
 */
public class InputSurfaceRequest {
    public Size resolution;
    public boolean primary;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer resultListener;
    /**
     * Each entry is a two-element array, with the executor first and the listener second.
     */
    public final ArrayList<Object[]> cancellationListeners = new ArrayList<>();

    public InputSurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public synchronized void addCancellationListener(Executor executor, Runnable listener) {
        cancellationListeners.add(new Object[]{executor, listener});
    }

    /**
     * A second call replaces the earlier surface and listener without telling the earlier
     * listener.
     */
    public synchronized void provideSurface(Surface surface, Executor executor, Consumer resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }

    /** The camera no longer wants the surface: the cancellation listeners are told. */
    public synchronized void cancel() {
        // Listeners run on their executors and may still be running after cancel returns. Clearing
        // the list means a second cancel runs nothing.
        for (Object[] entry : cancellationListeners) {
            ((Executor) entry[0]).execute((Runnable) entry[1]);
        }
        cancellationListeners.clear();
    }

    /** The camera is done with the provided surface: its result listener is told. */
    public synchronized void release() {
        // Clearing resultListener after posting makes release fire at most once per provided
        // surface; before any surface is provided, release does nothing.
        if (resultListener != null) {
            // Local copies let the posted task see this surface even if provideSurface replaces
            // the fields before the task runs.
            final Consumer listener = resultListener;
            final Surface released = surface;
            resultExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.accept(released);
                }
            });
            resultListener = null;
        }
    }
}
