/*
 * Single-method interface, so any lambda taking an Exception can serve as the handler.
 */
package callbacks;

// Told of an error to handle.
public interface ErrorListener {
    void handleError(Exception e);
}
