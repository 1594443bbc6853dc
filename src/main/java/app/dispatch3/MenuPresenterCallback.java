/*
 * Both methods receive this package's MenuBuilder subclass, not the AppCompat class it extends.
 */
package app.dispatch3;

/** Told by a menu presenter when a submenu opens and when a menu closes. */
public interface MenuPresenterCallback {
    /** True when the callback handled the submenu. */
    boolean onOpenSubMenu(MenuBuilder subMenu);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
}
