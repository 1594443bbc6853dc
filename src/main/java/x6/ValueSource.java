/*
 * A single-method supplier interface; get takes no arguments.
 */
package x6;

// Gives a value when asked.
public interface ValueSource {
    Object get();
}
