/*
 * An immutable holder of the single integer error code of a failed response.
 */
package results;

// The body of a response that failed, with its error code.
public class FailureResult {

    public final int code;

    public FailureResult(int code) {
        this.code = code;
    }
}
