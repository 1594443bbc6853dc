/*
 * A checked exception that carries the underlying failure as its cause and has no message of its
 * own.
 */
package core;

/** Cameras could not be added to the camera repository. */
public class CameraRepoException extends Exception {
    public CameraRepoException(Throwable cause) {
        super(cause);
    }
}
