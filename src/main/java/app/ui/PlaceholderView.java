/*
 * BaseRenderer subclass whose constructor only passes its context on.
 */
package app.ui;

import android.content.Context;

public final class PlaceholderView extends BaseRenderer {
    public PlaceholderView(Context context) {
        super(context);
    }
}
