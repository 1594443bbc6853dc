/*
 * A callback for the outcome of a future, with one path for the value and one for the failure.
 */
package app.concurrent2;

// Told the outcome of a future: its value, or the failure.
public interface FutureCallback {
    void onSuccess(Object value);

    void onFailure(Throwable t);
}
