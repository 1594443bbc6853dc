package n;

import android.view.MenuItem;

// Told about a menu's items and mode (implemented by TaggedDispatcher).
public interface o_2 {
    // An item was selected; true when it was handled.
    boolean J(app.dispatch3.k_2 menu, MenuItem item);

    // The menu's mode changed.
    void o(app.dispatch3.k_2 menu);
}
