/*
 * Holds an IOException in a public field for callers to set and check later.
 */
package guard;

import java.io.IOException;

// An image stream that keeps the read error instead of throwing it during a decode.
public class GuardedStream {

    public IOException error;
}
