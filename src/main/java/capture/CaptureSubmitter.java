/*
 * Single-method sink that the controllers hand their capture requests to.
 */
package capture;

import core.CaptureRequestHolder;

/** Sends capture requests to the camera's capture session. */
public interface CaptureSubmitter {
    void submit(CaptureRequestHolder request);
}
