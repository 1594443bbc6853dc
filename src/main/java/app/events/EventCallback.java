/*
 * A single-method callback whose value is untyped, so receivers cast it.
 */
package app.events;

/**
 * Called with the value of an event.
 */
public interface EventCallback {
    void onCallback(Object value);
}
