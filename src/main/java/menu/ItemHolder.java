/*
 * A mutable holder for one object, which callers may replace later.
 */
package menu;

/** Holds the object an item stands for. */
public class ItemHolder {
    public Object payload;

    public ItemHolder(Object payload) {
        this.payload = payload;
    }
}
