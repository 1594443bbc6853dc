/*
 * Holds the shared state for handing over only the newest frame. lock guards pendingFrame and
 * pendingTask, and analyze delivers a frame or closes it.
 */
package core;

/**
 * Keeps only the newest camera frame for the analyzer: a newer frame replaces the waiting one,
 * and the queued task hands the waiting frame over (see Runnable kind 8).
 */
public class ImageQueue {

    /** Receives the frames to analyze; it closes them when done. */
    public interface Analyzer {
        void analyze(ImageFrame frame);
    }

    /**
     * The monitor under which pendingFrame and pendingTask are read and replaced together.
     */
    public final Object lock = new Object();
    public ImageFrame pendingFrame;
    public Runnable pendingTask;
    public Analyzer analyzer;

    /** Hands the frame to the analyzer; without one the frame is closed. */
    public void analyze(ImageFrame frame) {
        if (analyzer != null) {
            analyzer.analyze(frame);
        } else {
            // Closing here stops the image buffer from being held when no analyzer is set.
            frame.close();
        }
    }
}
