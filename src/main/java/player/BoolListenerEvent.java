/*
 * An immutable pair of a boolean and a kind; AppPlayer reads value for event 23.
 */
package player;

// A listener event that carries one boolean value.
public class BoolListenerEvent {
    public final boolean value;
    public final int kind;

    public BoolListenerEvent(boolean value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
