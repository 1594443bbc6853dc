/*
 * Single-method mapping from one object to another, with no type checks.
 */
package arch;

// Maps a value to another value.
public interface ValueFunction {
    Object map(Object value);
}
