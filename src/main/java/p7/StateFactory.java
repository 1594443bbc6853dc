/*
 * Single-method factory that returns an untyped state object.
 */
package p7;

/**
 * Makes a new state object.
 */
public interface StateFactory {
    Object createState();
}
