/*
 * Callback whose execute returns the block's result as a plain Object.
 */
package sync;

/** A block of work run inside a store's guard; returns its result. */
public interface GuardedBlock {
    Object execute();
}
