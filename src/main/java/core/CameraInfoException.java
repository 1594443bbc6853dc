/*
 * A checked exception that only wraps a cause; it has no constructor that takes a message.
 */
package core;

/** A camera's information could not be read. */
public class CameraInfoException extends Exception {
    public CameraInfoException(Throwable cause) {
        super(cause);
    }
}
