/*
 * Single-method interface, so an action can be given as a lambda that takes the target view.
 */
package accessibility;

import android.view.View;

// An accessibility action performed on a view; returns whether it was handled.
public interface ViewCommand {
    boolean perform(View view);
}
