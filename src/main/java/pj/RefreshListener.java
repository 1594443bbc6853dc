/*
 * Declares no methods, so it only marks a type as a listener.
 */
package pj;

public interface RefreshListener {
}
