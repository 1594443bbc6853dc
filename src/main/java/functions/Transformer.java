package functions;

import futures.FutureResult;

/** Turns a value into a future result. */
public interface Transformer {

    /**
     * Function from an untyped value to a FutureResult.
     */
    FutureResult apply(Object value);
}
