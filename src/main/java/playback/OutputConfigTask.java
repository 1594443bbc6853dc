/*
 * Holds a Source whose collector is set from outside. The task keeps the Source reference itself,
 * so a later change to collector is seen.
 */
package playback;

/**
 * A queued output-format event (kind 8 of DeferredAction): source.collector (a
 * camera.CameraSession) is told the output.
 */
public class OutputConfigTask {
    /** Where the event comes from and the collector that receives it. */
    public static class Source {
        public Object collector;
    }

    public final Source source;

    public OutputConfigTask(Source source) {
        this.source = source;
    }
}
