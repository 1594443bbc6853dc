/*
 * Holds one GestureDetector, fixed at construction, for a widget to pass its touch events to.
 */
package gesture;

import android.view.GestureDetector;

/** Holds the gesture detector a widget feeds its touch events to. */
public class GestureHolder {
    public final GestureDetector detector;

    public GestureHolder(GestureDetector detector) {
        this.detector = detector;
    }
}
