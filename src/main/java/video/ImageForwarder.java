/*
 * Keeps the forwarding state as plain fields; lock is final, so every thread that synchronizes on
 * it uses the same monitor.
 */
package video;

import android.media.ImageWriter;

/**
 * Forwards camera images to a video encoder's input ImageWriter; once released it drops them.
 * With overrideTimestamp, a forwarded image gets timestampNs (unless it is -1).
 */
public class ImageForwarder {

    public final Object lock = new Object();
    public boolean released;
    public boolean overrideTimestamp;
    public long timestampNs = -1L;
    public ImageWriter imageWriter;
}
