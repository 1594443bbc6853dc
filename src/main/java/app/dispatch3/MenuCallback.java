/*
 * Implemented by menu owners, and its methods take this package's MenuBuilder subclass rather than
 * the AppCompat class.
 */
package app.dispatch3;

import android.view.MenuItem;

// Callback of a menu: an item was selected, or the menu's display mode changed.
public interface MenuCallback {
    boolean dispatchItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuModeChanged(MenuBuilder menuBuilder);
}
