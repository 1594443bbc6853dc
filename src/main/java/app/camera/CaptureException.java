/*
 * A checked exception that carries a message and the cause of a failed capture.
 */
package app.camera;

/** An image capture failed. */
public class CaptureException extends Exception {

    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
