/*
 * Pairs a subscribe handler with a cleanup: call passes each subscriber to the handler, and
 * unsubscribe runs the cleanup. kind is stored but neither method reads it.
 */
package rx.internal.operators;

import reactive.SubscribeHandler;

// What a stream does for each new subscriber: the handler starts the work for it, and the
// cleanup ends that work once the subscriber is gone.
public class i_2 {
    public final SubscribeHandler handler;
    public final o_2 cleanup;
    public final int kind;

    public i_2(SubscribeHandler handler, o_2 cleanup, int kind) {
        this.handler = handler;
        this.cleanup = cleanup;
        this.kind = kind;
    }

    public void call(Object subscriber) {
        handler.call(subscriber);
    }

    public void unsubscribe() {
        cleanup.unsubscribe();
    }
}
