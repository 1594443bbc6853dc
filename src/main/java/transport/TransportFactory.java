/*
 * One method takes an event and returns an Object used for sending.
 */
package transport;

/** A transport backend: wraps an event for sending through it. */
public interface TransportFactory {
    Object decorate(Object event);
}
