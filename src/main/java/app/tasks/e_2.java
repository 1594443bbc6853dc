/*
 * Declares an empty public class with no fields or methods.
 */
package app.tasks;

public class e_2 {
}
