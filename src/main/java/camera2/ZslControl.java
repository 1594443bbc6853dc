/*
 * Keeps a bounded queue of recent camera frames (three here), so a zero-shutter-lag still capture
 * can take one already captured; enqueue and dequeue share the buffer's lock.
 */
package camera2;

import java.util.ArrayDeque;

/**
 * Zero-shutter-lag capture: recent frames are kept in a ring buffer (the oldest is closed when it
 * is full) so a still capture can use one already taken.
 */
public class ZslControl {
    /** Keeps the last capacity frames. */
    public static class RingBuffer {
        public final int capacity;
        public final ArrayDeque<Object> frames = new ArrayDeque<>();

        public RingBuffer(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void enqueue(Object frame) {
            frames.addLast(frame);
            // Trims from the front until the size fits: with capacity 3, enqueueing a fourth frame
            // removes and closes the first, and frames that are not AutoCloseable are just
            // dropped.
            while (frames.size() > capacity) {
                Object oldest = frames.removeFirst();
                if (oldest instanceof AutoCloseable) {
                    try {
                        ((AutoCloseable) oldest).close();
                    } catch (Exception e) {
                        // a frame that cannot be closed is dropped anyway
                    }
                }
            }
        }

        public synchronized Object dequeue() {
            return frames.pollFirst();
        }
    }

    public final RingBuffer imageRingBuffer = new RingBuffer(3);
}
