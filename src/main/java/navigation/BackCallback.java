/*
 * Adds nothing: it passes activity and kind straight to BackPressCallback.
 */
package navigation;

import android.app.Activity;

/**
 * The back button handler under its other name (see BackPressCallback).
 */
public class BackCallback extends BackPressCallback {
    public BackCallback(Activity activity, int kind) {
        super(activity, kind);
    }
}
