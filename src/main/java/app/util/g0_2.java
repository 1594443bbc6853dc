/*
 * A mutable holder for a single value in b.
 */
package app.util;

/**
 * Holds the value of one pending step (b).
 */
public class g0_2 {
    public Object b;
}
