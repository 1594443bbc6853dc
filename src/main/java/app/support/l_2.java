/*
 * Declares an empty public interface with no methods.
 */
package app.support;

public interface l_2 {
}
