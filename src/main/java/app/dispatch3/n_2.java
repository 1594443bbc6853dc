/*
 * An empty class, with no fields, methods or explicit constructors.
 */
package app.dispatch3;

public class n_2 {
}
