/*
 * A mutable slot; callers set, read and clear pending themselves, with no synchronization here.
 */
package activity;

/** Holds one runnable waiting to be run. */
public class PendingRunnableHolder {
    public Runnable pending;
}
