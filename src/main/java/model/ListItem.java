/*
 * Wraps one value to add to a list; the value is fixed at construction.
 */
package model;

/** An item added to a list being built. */
public class ListItem {

    public final Object value;

    public ListItem(Object value) {
        this.value = value;
    }
}
