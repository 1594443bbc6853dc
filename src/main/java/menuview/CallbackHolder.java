/*
 * A mutable holder for the one object a callback works on.
 */
package menuview;

/** Holds the object a callback acts on. */
public class CallbackHolder {
    public Object value;

    public CallbackHolder(Object value) {
        this.value = value;
    }
}
