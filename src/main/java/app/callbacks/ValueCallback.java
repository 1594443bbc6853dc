/*
 * Declares a one-method callback that takes its result as an untyped Object.
 */
package app.callbacks;

/** Receives the result of a background call. */
public interface ValueCallback {

    void onReceiveValue(Object value);
}
