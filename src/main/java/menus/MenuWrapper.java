/*
 * Adapts an action mode's support menu to the platform Menu interface; the library's
 * MenuWrapperICS does the wrapping.
 */
package menus;

import android.content.Context;

// An action mode's support menu seen as a platform Menu.
public class MenuWrapper extends androidx.appcompat.view.menu.MenuWrapperICS {

    public MenuWrapper(Context context, MenuModel menu) {
        super(context, menu);
    }
}
