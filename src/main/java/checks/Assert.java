/*
 * Throws an IllegalStateException with no message when the condition is false.
 */
package checks;

// State checks.
public class Assert {

    public static void state(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
