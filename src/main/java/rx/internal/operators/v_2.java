/*
 * An empty class with no fields, constructors or methods of its own.
 */
package rx.internal.operators;

public class v_2 {
}
