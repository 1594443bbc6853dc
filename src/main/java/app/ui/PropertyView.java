/*
 * A BaseRenderer that stores the options and styles maps handed to its setters as the given
 * references.
 */
package app.ui;

import android.content.Context;

import java.util.Map;

public final class PropertyView extends BaseRenderer {
    public Map options;
    public Map styles;

    public final void setOptions(Map options) {
        this.options = options;
    }

    public final void setStyles(Map styles) {
        this.styles = styles;
    }

    public PropertyView(Context context) {
        super(context);
    }
}
