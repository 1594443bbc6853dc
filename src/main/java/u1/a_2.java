/*
 * Two-method callback: c receives a result and onError receives a Throwable.
 */
package u1;

// A callback told of a result or of an error (implemented by SessionStore and TaggedDispatcher).
public interface a_2 {
    void c(Object result);

    void onError(Throwable error);
}
