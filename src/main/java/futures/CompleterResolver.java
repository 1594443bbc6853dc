package futures;

/** Starts the work behind a future and attaches its completer; returns a tag for debugging. */
public interface CompleterResolver {
    /**
     * Receives the CompletionCallback a future is completed through and returns an untyped tag.
     */
    Object attachCompleter(CompletionCallback completer);
}
