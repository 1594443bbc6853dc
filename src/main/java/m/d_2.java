/*
 * Holds one k_2 menu in b, fixed at construction.
 */
package m;

// A menu shown by a cascading popup (b: the menu).
public class d_2 {
    public final k_2 b;

    public d_2(k_2 menu) {
        this.b = menu;
    }
}
