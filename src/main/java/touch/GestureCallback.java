/*
 * Empty class that declares no state or behavior of its own.
 */
package touch;

public class GestureCallback {
}
