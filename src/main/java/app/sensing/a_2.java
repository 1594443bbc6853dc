/*
 * Declares an empty public interface with no members, so any class can implement it without adding
 * methods.
 */
package app.sensing;

public interface a_2 {
}
