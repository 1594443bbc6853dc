/*
 * Runnable that carries a controller, a surface and a render time in milliseconds; run does
 * nothing with them.
 */
package p3;

import android.view.Surface;

import f3.CameraController;

/** Posted when the first frame reached a surface; holds the surface and when it happened. */
public class SurfaceNotifier implements Runnable {
    public final CameraController controller;
    public final Surface surface;
    public final long renderTimeMs;

    public SurfaceNotifier(CameraController controller, Surface surface, long renderTimeMs) {
        this.controller = controller;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        // The player's listener has no first-frame callback in this app, so there is nobody to tell.
    }
}
