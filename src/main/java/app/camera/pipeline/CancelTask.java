/*
 * Runs one of two actions on a SurfaceRequest, chosen by kind: 0 cancels its future and allows
 * interruption, and any other value calls its complete method.
 */
package app.camera.pipeline;

public final class CancelTask implements java.lang.Runnable {
    public CancelTask(SurfaceRequest surfaceRequest, int kind) {
        this.kind = kind;
        this.target = surfaceRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.future.cancel(true);
                break;
            default:
                this.target.complete();
                break;
        }
    }

    public final int kind;
    public final SurfaceRequest target;
}
