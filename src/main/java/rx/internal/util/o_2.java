/*
 * An empty class; it declares no fields or methods of its own.
 */
package rx.internal.util;

public class o_2 {
}
