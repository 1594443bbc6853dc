/*
 * An immutable wrapper: the ResultValue is fixed when the wrapper is built and may be null.
 */
package result;

/** Wraps one result value. */
public class ResultWrapper {
    public final ResultValue value;

    public ResultWrapper(ResultValue value) {
        this.value = value;
    }
}
