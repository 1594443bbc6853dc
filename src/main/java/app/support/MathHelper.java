/*
 * Keeps the list, drag target and ScrollCurve that an auto-scroll task shares through the three
 * public flags, and clamps floats to a range.
 */
package app.support;

import android.widget.ListView;
import widget.ListTargetView;

// Automatic scrolling of a list while a drag stays near its edge: the state the scroll task
// reads (see DelayedTask kind 0), and the clamp used by ScrollCurve.
public class MathHelper {
    public final ListTargetView target;
    public final ListView listView;
    public final ScrollCurve scrollCurve = new ScrollCurve();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public MathHelper(ListTargetView target, ListView listView) {
        this.target = target;
        this.listView = listView;
    }

    // Scrolling goes on only while the list can still scroll in the curve's direction.
    public boolean shouldAnimate() {
        // signum reduces the curve's velocity to -1, 0 or 1, so -3.2 gives -1 (scroll up), and
        // zero velocity stops scrolling.
        int direction = (int) Math.signum(scrollCurve.targetVelocityY);
        return direction != 0 && listView.canScrollList(direction);
    }

    public static float clamp(float value, float min, float max) {
        // For example, clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0.
        if (value > max) {
            return max;
        }
        return value < min ? min : value;
    }
}
