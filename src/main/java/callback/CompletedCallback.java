/*
 * Single-method interface, so a lambda can serve as the completion listener.
 */
package callback;

/**
 * Told when an asynchronous load ends, with its error, or null on success.
 */
public interface CompletedCallback {
    void onCompleted(Exception e);
}
