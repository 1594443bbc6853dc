/*
 * Holds a single View reference fixed at construction.
 */
package gestures;

import android.view.View;

/** Hosts a gesture controller: the view the gestures happen on. */
public class ContainerView {
    public final View container;

    public ContainerView(View container) {
        this.container = container;
    }
}
