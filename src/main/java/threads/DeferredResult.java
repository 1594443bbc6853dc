package threads;

import completer.Deferred;

// The result of a task run on a background thread, set when the task ends.
public class DeferredResult extends Deferred {
}
