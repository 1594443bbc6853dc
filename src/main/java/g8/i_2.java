/*
 * Holder of two untyped public fields, b and d, that other code sets and reads.
 */
package g8;

/** The back handling of a navigation view: its listener (b) and the view it belongs to (d). */
public class i_2 {

    public Object b;
    public Object d;
}
