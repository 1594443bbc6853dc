/*
 * Four static WeakHashMaps whose entries go away once their key is no longer strongly reachable;
 * they are raw and unsynchronized, so callers must keep them to one thread. The insets helper
 * forwards to ViewUtils.
 */
package views;

import android.view.View;

import java.util.WeakHashMap;

import insets.InsetsListener;

/** Per-view state kept weakly (by view), and small view helpers. */
public class ViewCache {
    public static final WeakHashMap cache = new WeakHashMap();
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap animatorMap = new WeakHashMap();
    public static final WeakHashMap views = new WeakHashMap();

    /** Moves the view sideways by dx pixels. */
    public static void offsetHorizontally(View view, int dx) {
        // offsetLeftAndRight shifts the left and right edges together without requesting a layout.
        view.offsetLeftAndRight(dx);
    }

    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        ViewUtils.setOnApplyWindowInsetsListener(view, listener);
    }
}
