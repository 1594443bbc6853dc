/*
 * An empty interface that declares no methods.
 */
package rx.internal.util;

public interface u_2 {
}
