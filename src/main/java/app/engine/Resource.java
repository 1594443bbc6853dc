/*
 * A generic accessor with a single method that returns the held value.
 */
package app.engine;

/**
 * A held resource (a decoded image...), read with get().
 */
public interface Resource<T> {
    T get();
}
