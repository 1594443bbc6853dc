package futures;

/**
 * Told the outcome of asynchronous work: its value or its failure. Both are optional: a listener
 * overrides what it needs.
 */
public interface ResultListener {
    /**
     * Both methods default to doing nothing, so implementers override only the outcome they need.
     */
    default void onSuccess(Object value) {
    }

    default void onFailure(Throwable t) {
    }
}
