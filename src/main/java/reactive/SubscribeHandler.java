/*
 * Takes the subscriber as a plain Object; implementers cast it themselves.
 */
package reactive;

/**
 * Starts the work of a stream for a new subscriber.
 */
public interface SubscribeHandler {
    void call(Object subscriber);
}
