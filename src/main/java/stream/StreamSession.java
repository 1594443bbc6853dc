/*
 * Wraps one Closeable; close swallows IOException so callers need no try block. Unchecked
 * exceptions still propagate.
 */
package stream;

import java.io.Closeable;
import java.io.IOException;

/** An open stream of a request, closed when it is no longer read. */
public class StreamSession {
    public final Closeable stream;

    public StreamSession(Closeable stream) {
        this.stream = stream;
    }

    /** Closes the stream; errors while closing are ignored. */
    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            // already closed or broken: nothing more to release
        }
    }
}
