/*
 * Calls suppressLayout directly on API 29 and later. On earlier versions it tries the same call
 * until a NoSuchMethodError clears reflectionAvailable, after which those calls do nothing.
 */
package app.bindings;

import android.os.Build;
import android.view.ViewGroup;
import compat.ViewGroupCalls;

public abstract class TransitionSuppressor {
    public static boolean reflectionAvailable = true;

    public static void suppressLayoutTransition(ViewGroup container, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupCalls.suppressLayout(container, suppress);
            return;
        }

        if (reflectionAvailable) {
            try {
                ViewGroupCalls.suppressLayout(container, suppress);
            } catch (NoSuchMethodError e) {
                reflectionAvailable = false;
            }
        }
    }
}
