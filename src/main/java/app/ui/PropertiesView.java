/*
 * Holds a properties map set through setProperties, plus a timestamp field, on top of
 * BaseRenderer.
 */
package app.ui;

import android.content.Context;

import java.util.Map;

public final class PropertiesView extends BaseRenderer {
    public Map properties2;
    public long timestamp;

    public final void setProperties(Map props) { this.properties2 = props; }

    public PropertiesView(Context context) {
        super(context);
    }
}
