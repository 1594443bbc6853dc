/*
 * An asynchronous scanner: process starts a scan of one frame and returns a task that finishes
 * later.
 */
package app.detect;

import app.frames.FrameImage;

import tasks.TaskImpl;

/**
 * Scans one frame for barcodes; the task's result is the list of hits.
 */
public interface BarcodeClient {
    TaskImpl process(FrameImage image);
}
