/*
 * Keeps the field and its arrow icon together. setExpanded marks the icon activated and turns it
 * half a turn while the list is open, and back to 0 when it closes.
 */
package endicon;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** The dropdown arrow end icon of a text field with suggestions: points up while the list is open. */
public class DropdownIconDelegate {
    public final AutoCompleteTextView textView;
    public final View icon;
    public boolean expanded;

    public DropdownIconDelegate(AutoCompleteTextView textView, View icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void setExpanded(boolean expanded) {
        icon.setActivated(expanded);
        icon.setRotation(expanded ? 180.0F : 0.0F);
    }
}
