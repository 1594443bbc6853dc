package ff;

import android.view.MenuItem;

// Told when the pointer enters or leaves a menu item (implemented by SessionStore).
public interface c_2 {
    // The pointer entered item of menu.
    void e(m.k_2 menu, app.dispatch3.n_2 item);

    // The pointer left item of menu.
    void h(m.k_2 menu, MenuItem item);
}
