/*
 * BaseRenderer subclass whose constructor only passes its context on.
 */
package app.ui;

import android.content.Context;

public final class OverlayView extends BaseRenderer {
    public OverlayView(Context context) {
        super(context);
    }
}
