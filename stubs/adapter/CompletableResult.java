// Stand-in for CameraX's completer-backed future (camera-core is not served): a result set once. Not the library.
package adapter;

public class CompletableResult {
    public Object value;
    public boolean done;

    /** Sets the result; only the first call counts. */
    public boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        this.done = true;
        return true;
    }
}
