/*
 * Implementers receive the drawer view itself, so one implementation can serve several drawers.
 */
package app.runtime;

import android.view.View;

// An accessibility action on a drawer view: closes it; false when it cannot.
public interface BaseAnimatedView {
    boolean closeDrawer(View view);
}
