package app.ui;

import android.content.Context;

/**
 * The scroll container under the name the scroll views and tasks use.
 */
public class SnapScrollView extends ScrollContainer {

    public SnapScrollView(Context context, int initialFlags) {
        super(context, initialFlags);
    }

    /** The scroll view the script creates: it scrolls both ways. */
    public SnapScrollView(Context context) {
        this(context, 0);
    }
}
