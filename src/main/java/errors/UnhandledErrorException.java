/*
 * Unchecked wrapper, so a checked cause can be rethrown without being declared.
 */
package errors;

/** Wraps an error that reached a handler which could not deal with it. */
public class UnhandledErrorException extends RuntimeException {
    public UnhandledErrorException(Throwable cause) {
        super(cause);
    }
}
