/*
 * Declares a callback with no arguments that can be used wherever an Action0 is expected.
 */
package app.bindings;

/** An action without arguments (rx's Action0). */
public interface Binding extends rx.functions.Action0 {
    void call();
}
