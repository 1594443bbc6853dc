package functions;

/** Turns a value into another value (e.g. a hook applied to a subscription). */
public interface ValueTransformer {
    /**
     * Function from one untyped value to another.
     */
    Object transform(Object value);
}
