package completer;

import futures.CompletionCallback;

/** A future completed from outside (set, setException, cancel); it is also its own completer. */
public class Deferred extends CompletionCallback {
}
