/*
 * A supplier interface whose get returns an untyped Object value.
 */
package f0;

// Provides a value (implemented by TaggedDispatcher).
public interface c_2 {
    Object get();
}
