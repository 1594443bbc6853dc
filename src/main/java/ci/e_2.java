/*
 * A runnable whose behaviour is chosen by kind; run handles only kind 12, and uses only next.
 */
package ci;

import android.view.MenuItem;

// A runnable told apart by kind; kind 12: the pointer rests on an item of a cascading menu, so
// the menu shown after that one (next, may be null) is closed.
public class e_2 implements Runnable {
    public final Object target;
    public final m.d_2 next;
    public final Object item;
    public final m.k_2 menu;
    public final int kind;

    public e_2(Object target, m.d_2 next, Object item, m.k_2 menu, int kind) {
        this.target = target;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                if (next != null) {
                    // A null next means no later menu is shown, so there is nothing to close.
                    next.b.c(false);
                }
                return;
            // Any kind other than 12 throws an IllegalStateException naming the kind.
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
