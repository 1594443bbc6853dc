/*
 * Plain data holder with public fields and no methods; whatever fills it decides which fields are
 * set, and openSubMenuId starts at 0.
 */
package ta;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Presents a menu: the menu, the id of the item whose submenu is open and who to tell; for a
 * navigation drawer also the menu list (a), the header layout (b), whether the drawer draws
 * behind the status bar (x) and the top padding the status bar asks for (z).
 */
public class MenuPresenter {
    public menu.MenuModel menu;
    public int openSubMenuId;
    public menu.PresenterCallback callback;
    public View a;
    public LinearLayout b;
    public boolean x = true;
    public int z;
}
