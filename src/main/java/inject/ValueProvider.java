/*
 * Same shape as the other providers: one get() returning an untyped Object.
 */
package inject;

/** Provides a value. */
public interface ValueProvider {

    Object get();
}
