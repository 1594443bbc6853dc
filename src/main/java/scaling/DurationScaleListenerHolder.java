/*
 * A plain state holder: kind is fixed at construction, callers set target and data, and progress
 * is volatile, so a write on one thread is seen by readers on other threads.
 */
package scaling;

/** Holds the progress (0 to 100) reported for a running task, what it reports to (target) and an observed value (data). */
public class DurationScaleListenerHolder {

    public final int kind;
    public Object target;
    /** The observed value (a MutableObservedValue) of the holder. */
    public Object data;
    public volatile float progress;

    public DurationScaleListenerHolder(int kind) {
        this.kind = kind;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
