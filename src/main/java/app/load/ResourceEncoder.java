/*
 * encode reports whether the file was written; the strategy may depend on options.
 */
package app.load;

import java.io.File;

/** Writes a loaded resource to a file of the disk cache. */
public interface ResourceEncoder {
    boolean encode(Object resource, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
