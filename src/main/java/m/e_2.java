/*
 * Stores the handler given in f and starts with an empty, untyped list in h.
 */
package m;

import android.os.Handler;
import java.util.ArrayList;

// A cascading menu popup: the menus shown, in order (h), and the handler its delayed work is posted
// to (f).
public class e_2 {
    public final Handler f;
    public final ArrayList h = new ArrayList();

    public e_2(Handler handler) {
        this.f = handler;
    }
}
