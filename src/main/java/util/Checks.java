/*
 * require takes the message first and the condition second; a true condition returns without any
 * effect.
 */
package util;

// Argument checks that refuse bad input with an IllegalArgumentException.
public class Checks {

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
