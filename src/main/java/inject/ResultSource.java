/*
 * Single-method provider whose get() returns an untyped Object for callers to cast.
 */
package inject;

/** Provides a value when asked (a provider of a dependency). */
public interface ResultSource {

    Object get();
}
