/*
 * Immutable pair of an untyped event value and an int kind, both fixed at construction.
 */
package gestures;

/** A gesture event to dispatch: its value (e.g. a scroll position) and its kind (2: scroll). */
public class ActionWrapper {
    public final Object value;
    public final int kind;

    public ActionWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
