/*
 * One method, get(), returning an untyped Object that the caller must cast.
 */
package inject;

// Gives the value it was set up to make.
public interface Consumer {
    Object get();
}
