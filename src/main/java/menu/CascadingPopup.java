/*
 * Tracks the menus now shown in a mutable list, plus one flag guarding deliberate submenu closes.
 */
package menu;

import java.util.ArrayList;

/** A popup that shows a menu and its open submenus side by side. */
public class CascadingPopup {
    public final ArrayList<PopupInfo> showing = new ArrayList<>();
    // Set while submenus are being closed on purpose, so their close is not taken for a dismiss.
    public boolean closingMenus;
}
