/*
 * The same pair of callbacks as PresenterCallback, taking MenuBuilder menus instead of MenuModel.
 */
package menu;

import app.dispatch3.MenuBuilder;

/** Told when a menu closes and when a submenu opens (a menu presenter's callback). */
public interface StatusResult {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
