/*
 * A c0_2 with one more field, owner, fixed at construction.
 */
package ob;

/**
 * A sequence over a list, made with the list and the object it was taken from.
 */
public class b0_2 extends c0_2 {
    public final Object owner;

    public b0_2(Iterable items, Object owner) {
        super(items);
        this.owner = owner;
    }
}
