/*
 * Shows or hides the icon; GONE hides it without reserving space for it in the layout.
 */
package endicon;

import android.view.View;

/** The "clear text" end icon of a text field: shown while there is text to clear. */
public class ClearIconDelegate {
    public final View icon;

    public ClearIconDelegate(View icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
