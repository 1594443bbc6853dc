/*
 * Handles tasks a thread pool refuses. Kind 0 only logs a camera executor warning, so the refused
 * task is dropped without running. Any other kind passes the task and the pool to a static helper.
 */
package app.camera.pipeline;

import com.appsflyer.internal.AFc1bSDK;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import logging.CameraLog;

public final class RejectionHandler implements RejectedExecutionHandler {
    public RejectionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {

        switch (this.kind) {
            case 0:
                CameraLog.warn("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
                break;
            default:
                AFc1bSDK.a(runnable, threadPoolExecutor);
                break;
        }
    }

    public final int kind;
}
