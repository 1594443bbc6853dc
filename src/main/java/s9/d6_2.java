/*
 * Holds one static check; callers build the message even when the condition holds.
 */
package s9;

// Precondition checks.
public class d6_2 {
    // Throws IllegalStateException with the message when the condition is false.
    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
