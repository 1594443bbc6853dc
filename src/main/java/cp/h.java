/*
 * A single-method callback interface that can be written as a lambda with no arguments.
 */
package cp;

/** A callback run with no arguments. */
public interface h {

    void h();
}
