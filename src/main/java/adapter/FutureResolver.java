/*
 * A single-method hook, so the step that wires up the completer can be passed as a lambda.
 */
package adapter;

import futures.CompletionCallback;

/**
 * Attaches the completer of a new future: it arranges for the completer to be called, and returns
 * a description of the future for debugging.
 */
public interface FutureResolver {
    Object resolve(CompletionCallback callback);
}
