/*
 * Mutable value box that i_2 overwrites on every animation frame.
 */
package h2;

/** Holds the value a spring animation moves. */
public class h {

    public float a;
}
