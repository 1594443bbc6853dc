/*
 * Declares an empty class with no fields or methods beyond Object's.
 */
package app.bindings;

public class BindingBase {
}
