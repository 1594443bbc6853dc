/*
 * Field holder for a renderer. The surface, controller, first-frame flag and wakeup listener are
 * public and assigned from outside, and M0 only records the size it is given.
 */
package p3;

import android.view.Surface;

import d3.WakeupListener;
import f3.CameraController;

/** Renders decoded video frames to an output surface and reports its events through the controller. */
public class VideoRenderer {
    /** The output surface, null while there is none. */
    public Surface b2;
    /** Dispatches the renderer's events to the player. */
    public CameraController N1;
    /** Set once the first frame reached the current surface. */
    public boolean e2;
    /** Wakes the player's render loop. */
    public WakeupListener G;
    /** The last reported video size. */
    public int reportedWidth = -1;
    /**
     * -1 in both sizes marks that no size has been recorded yet.
     */
    public int reportedHeight = -1;

    /** Records a new video size. */
    public void M0(int width, int height) {
        this.reportedWidth = width;
        this.reportedHeight = height;
    }
}
