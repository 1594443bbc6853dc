/*
 * Immutable holder of the one Closeable output to close; it does not close the output itself.
 */
package camera;

import capture.Closeable;

/**
 * The request to close one capture output, handed to the callback that owns it.
 */
public class CloseAction {
    public final Closeable output;

    public CloseAction(Closeable output) {
        this.output = output;
    }
}
