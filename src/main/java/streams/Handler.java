/*
 * Single-method callback that receives an Exception some operation reported.
 */
package streams;

// Told of an error.
public interface Handler {
    void onError(Exception error);
}
