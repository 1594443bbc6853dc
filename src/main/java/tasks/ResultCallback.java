/*
 * Holds a replaceable Listener whose notifyDone is the completion signal; listener is a public,
 * non-final field.
 */
package tasks;

/** A task's result callback: its listener is told when the task is done. */
public class ResultCallback {

    /** Told when the task is done. */
    public interface Listener {
        void notifyDone();
    }

    public Listener listener;

    public ResultCallback(Listener listener) {
        this.listener = listener;
    }
}
