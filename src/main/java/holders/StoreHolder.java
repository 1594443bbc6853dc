/*
 * Immutable single-field holder for an untyped store reference.
 */
package holders;

/** Holds the event store a task works on. */
public class StoreHolder {
    public final Object store;

    public StoreHolder(Object store) {
        this.store = store;
    }
}
