/*
 * Adds nothing to the platform GestureDetector, and construction passes the context and listener
 * straight to it.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;

/** Detects the gestures (scroll, fling, tap) on a map and reports them to the map's listener. */
public class MapGestureHandler extends GestureDetector {

    public MapGestureHandler(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
