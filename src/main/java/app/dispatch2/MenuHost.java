/*
 * Holds what a toolbar-backed action bar needs to route menu events: the wrapped toolbar, the
 * window callback, and a popup slot. The constructor stores the same callback object in both
 * windowCallback and b, and both fields are final.
 */
package app.dispatch2;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;

// An action bar shown by a toolbar: the toolbar, the window callback that menu events go to,
// and the popup of its open submenu.
public class MenuHost {
    public final ToolbarWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    // The same window callback, used for item selections.
    public final Window.Callback b;
    /**
     * Starts null and is untyped, and it is the only field here that can change after
     * construction.
     */
    public Object popup;

    // Wraps the toolbar that shows the bar.
    public static class ToolbarWrapper {
        public final Toolbar toolbar;

        public ToolbarWrapper(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public MenuHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbarWrapper = new ToolbarWrapper(toolbar);
        this.windowCallback = windowCallback;
        this.b = windowCallback;
    }
}
