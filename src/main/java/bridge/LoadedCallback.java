/*
 * Declares an empty class with no fields or methods.
 */
package bridge;

public class LoadedCallback {
}
