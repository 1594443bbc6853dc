/*
 * Holds the current producer in the public mutable field g, which stays null until it is assigned.
 */
package rx.internal.operators;

// Passes requests for items on to the current producer (g).
public class e_2 {
    public yo.d_2 g;
}
