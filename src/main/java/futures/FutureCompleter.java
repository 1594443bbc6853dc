package futures;

/** The completer handed to a future's resolver (a CompletionCallback). */
public class FutureCompleter extends CompletionCallback {
}
