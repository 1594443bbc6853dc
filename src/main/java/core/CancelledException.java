/*
 * A checked exception that carries only a message; it has no constructor that takes a cause.
 */
package core;

// The operation was cancelled.
public class CancelledException extends Exception {

    public CancelledException(String message) {
        super(message);
    }
}
