/*
 * Mutable holder of one untyped value, null until assigned.
 */
package p9;

// Holds a value (b).
public class i_2 {
    public Object b;
}
