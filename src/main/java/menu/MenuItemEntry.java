/*
 * One menu entry: enabled defaults to true, and having a submenu means only that subMenu is
 * non-null.
 */
package menu;

/** An item of a menu: enabled or not, with an optional submenu and the action it runs. */
public class MenuItemEntry {
    public boolean enabled = true;
    public MenuModel subMenu;
    public Runnable action;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
