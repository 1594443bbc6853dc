/*
 * Declares a single-method callback, usable as a lambda, that receives one untyped value.
 */
package app.rx;

// An action called with one value.
public interface CallAction {
    void call(Object value);
}
