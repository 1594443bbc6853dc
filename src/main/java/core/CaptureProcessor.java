/*
 * Empties its request queue on the calling thread, running each request in first-in, first-out
 * order.
 */
package core;

import java.util.ArrayDeque;

/**
 * Runs the capture requests queued for the camera, in order.
 */
public class CaptureProcessor {
    public final ArrayDeque<Runnable> requests = new ArrayDeque<>();

    public void process() {
        Runnable request;
        // Requests that a running request adds are run too before process() returns, because
        // polling goes on until the deque is empty.
        while ((request = requests.poll()) != null) {
            request.run();
        }
    }
}
