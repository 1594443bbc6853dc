package menus;

import androidx.core.internal.view.SupportMenu;

// The menu of an action mode, as a support menu.
public interface MenuModel extends SupportMenu {
}
