/*
 * Holds a menu's items and listener, and carries out item presses: the action runs first, then the
 * listener opens the submenu or the whole tree closes. rootMenu returns this menu here, and
 * submenus override it to climb to the top.
 */
package menu;

import java.util.ArrayList;

/**
 * A menu: its items, and the listener told when it opens a submenu or closes. Performing an item
 * runs its action, then opens its submenu, or closes the menu unless the flags ask not to.
 */
public class MenuModel {
    /** Flag of performItemAction: keep the menu open. */
    public static final int FLAG_PERFORM_NO_CLOSE = 1;

    public interface Listener {
        void onOpenSubMenu(MenuModel menu, MenuModel subMenu);

        void onMenuClosed(MenuModel menu, boolean allMenus);
    }

    public final ArrayList<MenuItemEntry> items = new ArrayList<>();
    public Listener listener;

    public boolean performItemAction(MenuItemEntry item, Object presenter, int flags) {
        // A null or disabled item does nothing and reports false.
        if (item == null || !item.isEnabled()) return false;
        if (item.action != null) item.action.run();
        if (item.hasSubMenu()) {
            if (listener != null) listener.onOpenSubMenu(this, item.subMenu);
            // Opening a submenu counts as handled even when no listener is set.
            return true;
        }
        // close(true) asks the whole tree to close. An enabled item with neither an action nor a
        // submenu still closes the menu, but the return is then false.
        if ((flags & FLAG_PERFORM_NO_CLOSE) == 0) close(true);
        return item.action != null;
    }

    /** The menu at the top of the tree this menu belongs to. */
    public MenuModel rootMenu() {
        return this;
    }

    /** Closes this menu, and the menus it was opened from when allMenus. */
    public void close(boolean allMenus) {
        // With no listener set, closing has no effect.
        if (listener != null) listener.onMenuClosed(this, allMenus);
    }
}
