/*
 * An empty interface with no methods, so implementers take on no obligations.
 */
package app.ui;

public interface d0_2 {
}
