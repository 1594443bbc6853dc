/*
 * A single-method callback for objects that refresh themselves on request.
 */
package app.dispatch;

/** Something that can be asked to refresh itself (TaskRunnable kind 0). */
public interface Refreshable {
    void refresh();
}
