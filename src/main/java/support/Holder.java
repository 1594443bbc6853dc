/*
 * Mutable box with one public Object field, set at construction.
 */
package support;

// Holds a value (here the app context).
public class Holder {

    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
