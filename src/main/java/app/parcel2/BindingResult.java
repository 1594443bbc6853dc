/*
 * The value is final, so a result cannot change once made.
 */
package app.parcel2;

/** The result of binding to a service: the bound value, or null when binding failed. */
public class BindingResult {

    public final Object value;

    public BindingResult(Object value) {
        this.value = value;
    }
}
