/*
 * Single loading method; a failure to read reaches the caller as an IOException.
 */
package loader;

import java.io.IOException;

/** Loads the data (a stream, a descriptor...) a model names. */
public interface FetcherFactory {
    Object load(Object model) throws IOException;
}
