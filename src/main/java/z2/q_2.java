/*
 * A single public value field, null until something assigns it.
 */
package z2;

/** A value slot of a handler, empty when made. */
public class q_2 {

    public Object value;
}
