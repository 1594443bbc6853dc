/*
 * Thread subclass that only passes its runnable to the Thread constructor.
 */
package threading;

/**
 * A thread made by the app's thread factory for a task.
 */
public class WrappedThread extends Thread {
    public WrappedThread(Runnable runnable) {
        super(runnable);
    }
}
