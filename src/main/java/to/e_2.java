/*
 * Empty class with no fields, constructors or methods of its own.
 */
package to;

public class e_2 {
}
