/*
 * Checked exception carrying a message and, optionally, the cause of an encode failure.
 */
package encoding;

/** An image could not be encoded. */
public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
