/*
 * Post-download task hook whose base execute is empty.
 */
package bindings;

/** A task run after a download; the base task does nothing. */
public class BaseTask {

    public void execute() {
    }
}
