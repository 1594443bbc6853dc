/*
 * Checked exception that keeps the underlying cause of a failed detection.
 */
package errors;

/** A failure while running a detection task. */
public class MlKitException extends Exception {
    public MlKitException(String message, Throwable cause) {
        super(message, cause);
    }
}
