/*
 * Hands the processor its next image. Under processor.lock it clears pendingImage and takes
 * latestImage, then it processes that image outside the lock.
 */
package multi;

import app.camera.pipeline.CameraImage;
import app.camera.pipeline.ExecutingProcessor;

/**
 * Runs on the processor's executor once its pending image was closed (kind 8): the processor is
 * free again, and the newest image that waited meanwhile, if any, is processed next.
 */
public class ProcessorTask implements Runnable {
    public final ExecutingProcessor processor;
    public final int kind;

    public ProcessorTask(ExecutingProcessor processor, int kind) {
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public void run() {
        CameraImage next;
        // Both fields change in one locked step, so code that also holds processor.lock sees
        // either the old pair or the new one, never a mix.
        synchronized (processor.lock) {
            processor.pendingImage = null;
            next = processor.latestImage;
            processor.latestImage = null;
        }
        // With no waiting image nothing is processed, and the processor is left free.
        if (next != null) {
            processor.process(next);
        }
    }
}
