package app.media2;

/** The per-frame task a ServiceController is built with, looked up in the component container. */
public interface FrameRunnable extends Runnable {
}
