/*
 * Single-method contract: implementers provide a no-argument close() with no result.
 */
package app.sync;

public interface Releasable2 {
    void close();
}
