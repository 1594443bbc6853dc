package functions;

/** An action on one value. */
public interface Action {

    /**
     * Callback that acts on one untyped value and returns nothing.
     */
    void call(Object value);
}
