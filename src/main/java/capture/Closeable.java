/*
 * The executor and listener passed to getSurface decide where, and to whom, the close notice is
 * delivered.
 */
package capture;

import android.view.Surface;

import common.Consumer;

import java.util.concurrent.Executor;

/**
 * A camera output surface that a posted step closes; getSurface hands out its surface and tells
 * closeListener, on executor, when the output is closed.
 */
public interface Closeable {
    void close();

    Surface getSurface(Executor executor, Consumer closeListener);
}
