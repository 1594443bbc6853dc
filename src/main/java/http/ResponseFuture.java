package http;

import completer.Deferred;

/** The future result of an HTTP request, completed when the response or an error arrives. */
public class ResponseFuture extends Deferred {
}
