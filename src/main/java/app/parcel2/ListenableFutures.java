/*
 * create builds the completer with its own cancellation Deferred and wraps it in the future. It
 * then hands the completer to the resolver synchronously, before returning.
 */
package app.parcel2;

import completer.CompleterFuture;
import completer.Deferred;
import futures.CompleterResolver;

/** Makes futures completed from callback code. */
public class ListenableFutures {

    /**
     * A future whose completer is handed to the resolver at once; the resolver's tag names it. An
     * exception of the resolver fails the future.
     */
    public static CompleterFuture create(CompleterResolver resolver) {
        Deferred completer = new Deferred();
        completer.cancellationFuture = new Deferred();
        CompleterFuture future = new CompleterFuture(completer);
        try {
            Object tag = resolver.attachCompleter(completer);
            // A null tag leaves the completer's tag as Deferred set it.
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            // Only Exception is caught; an Error from the resolver reaches the caller.
            completer.setException(e);
        }
        return future;
    }
}
