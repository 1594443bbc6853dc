/*
 * Holds the dispatcher, a CameraController, that the renderer's events go through; it can be
 * replaced after construction.
 */
package media;

import f3.CameraController;

/** An audio renderer: its events go to the player through its event dispatcher. */
public class AudioRenderer {
    public CameraController eventDispatcher;

    public AudioRenderer(CameraController eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
