/*
 * Callbacks a presenter makes about MenuModel submenus opening and menus closing.
 */
package menu;

/** Told by a menu presenter when a submenu opens and when a menu closes. */
public interface PresenterCallback {
    boolean onOpenSubMenu(MenuModel subMenu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
