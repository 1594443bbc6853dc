/*
 * Lets a caller react when an operation ends in an exception.
 */
package download;

/** Handles the failure of an operation. */
public interface FailureHandler {

    void handleFailure(Exception error);
}
