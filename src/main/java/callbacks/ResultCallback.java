/*
 * Single-method interface that takes the resolved value as an untyped Object.
 */
package callbacks;

// Called with the value a result promise was resolved with.
public interface ResultCallback {
    void onResult(Object result);
}
