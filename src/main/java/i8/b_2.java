/*
 * Completion callback pair: b() receives the result and onFailure() the thrown error.
 */
package i8;

// Told when a future completes (implemented by TaggedDispatcher).
public interface b_2 {
    void b(Object result);

    void onFailure(Throwable error);
}
