/*
 * Wraps one menu shown in a cascading popup; the menu is fixed at construction.
 */
package menu;

/** A menu shown in a cascading popup. */
public class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
