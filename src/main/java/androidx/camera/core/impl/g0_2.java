/*
 * Describes a camera through three accessors: n returns information, g returns a control whose k
 * gives the sensor's active area as a Rect, and e returns a state source where an observer
 * registers together with the executor it is called on.
 */
package androidx.camera.core.impl;

import android.graphics.Rect;

import java.util.concurrent.Executor;

/** A camera as the preview sees it: its information, its control and its state. */
public interface g0_2 {
    /** Information about the camera (passed on to the preview's stream observer). */
    Object n();

    /** The camera's control. */
    Control g();

    /** The camera's state, which can be observed. */
    StateSource e();

    /** Control of a camera: k() is the sensor's active area. */
    interface Control {
        Rect k();
    }

    /** A camera state that tells observers (on executor) when it changes. */
    interface StateSource {
        void g(Executor executor, Object observer);
    }
}
