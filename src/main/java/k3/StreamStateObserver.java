/*
 * Keeps three references for watching a preview's camera: untyped camera info, a shared
 * AtomicReference to the stream state, and the PreviewImpl. The AtomicReference lets the state be
 * swapped and read from different threads.
 */
package k3;

import java.util.concurrent.atomic.AtomicReference;

import u0.PreviewImpl;

/**
 * Observes the state of the camera that feeds a preview: the camera's information, the preview's
 * stream state it updates, and the preview it watches.
 */
public class StreamStateObserver {
    public final Object cameraInfo;
    public final AtomicReference<Object> streamState;
    public final PreviewImpl preview;

    public StreamStateObserver(Object cameraInfo, AtomicReference<Object> streamState, PreviewImpl preview) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.preview = preview;
    }
}
