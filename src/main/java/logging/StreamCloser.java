/*
 * A null argument is ignored and an IOException from close is swallowed, so the caller never sees
 * an IOException from closing.
 */
package logging;

import java.io.Closeable;
import java.io.IOException;

// Closes a stream or channel, ignoring a failure to close.
public class StreamCloser {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the stream is given up
        }
    }
}
