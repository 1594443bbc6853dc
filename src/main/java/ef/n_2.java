/*
 * Links form a chain through next; c replaces any earlier link.
 */
package ef;

// A link of a processing chain: c() sets the link that comes after it.
public class n_2 {
    public n_2 next;

    public void c(n_2 next) {
        this.next = next;
    }
}
