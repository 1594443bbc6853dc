/*
 * Builds threads for several executors, with the kind chosen at construction selecting the
 * thread's setup. Kind 0 creates the TaskExecutorThread event thread and publishes it in that
 * class's static field so TaskExecutorThread.execute can recognise it. Other kinds set names and
 * priorities, wrap the task, or refuse to create any thread.
 */
package app.concurrent;

import com.squareup.picasso.l0_2;

import java.util.concurrent.ThreadFactory;

import threading.WrappedThread;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch(this.kind) {
            case 0: {
                // The event thread is remembered so tasks posted from it run inline.
                TaskExecutorThread thread = new TaskExecutorThread(runnable);
                TaskExecutorThread.thread = thread;
                thread.setName("EventThread");
                // The event thread inherits the daemon status of whichever thread triggered its
                // creation.
                TaskExecutorThread.thread.setDaemon(Thread.currentThread().isDaemon());
                return TaskExecutorThread.thread;
            }
            case 1: {
                Thread thread = new l0_2(runnable, 0);
                return thread;
            }
            case 2: {
                Thread thread = new Thread(runnable);
                // Priority 10 is Thread.MAX_PRIORITY; the default branch's 5 is
                // Thread.NORM_PRIORITY.
                thread.setPriority(10);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            }
            case 3: {
                throw new AssertionError("No threads allowed.");
            }
            case 4: {
                WrappedThread thread = new WrappedThread(runnable);
                return thread;
            }
            case 5: {
                // TaskWrapper kind 5 lowers the Android thread priority to background before
                // running the task.
                return new Thread(new TaskWrapper(runnable, 5), "glide-active-resources");
            }
            default: {
                Thread thread = new Thread(runnable);
                thread.setPriority(5);
                thread.setName("downloader");
                return thread;
            }
        }
    }
}
