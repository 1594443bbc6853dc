/*
 * Declares an empty class with no fields or methods.
 */
package callbacks;

public class ViewCallback {
}
