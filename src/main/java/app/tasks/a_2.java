/*
 * Declares an empty public interface with no methods.
 */
package app.tasks;

public interface a_2 {
}
