package tasks;

public interface FrameRunnable {
}
