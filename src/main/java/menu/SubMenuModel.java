/*
 * A menu that is also an item's submenu; it keeps its parent menu and the platform MenuItem it
 * hangs from.
 */
package menu;

import android.view.MenuItem;

/** The submenu of an item of another menu. */
public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final MenuItem item;

    public SubMenuModel(MenuModel parentMenu, MenuItem item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel rootMenu() {
        // Recursion climbs parent by parent until a plain MenuModel returns itself, so any depth
        // of submenus yields the outermost menu.
        return parentMenu.rootMenu();
    }
}
