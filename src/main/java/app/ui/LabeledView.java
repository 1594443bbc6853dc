package app.ui;

import android.content.Context;

/**
 * Renderer that holds a text label; setting it triggers no redraw here.
 */
public final class LabeledView extends BaseRenderer {

    public String label;

    public LabeledView(Context context) {
        super(context);
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
