/*
 * A single-method interface that reports the input class it accepts.
 */
package wrappers;

// Wraps primitives of an input class into the primitive set type.
public interface Wrapper {
    Class getInputClass();
}
