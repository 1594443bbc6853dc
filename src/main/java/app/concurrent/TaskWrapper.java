/*
 * Wraps a Runnable with per-kind behaviour around running it. Kind 0 does the counting and
 * shutdown for TaskExecutorThread. Other kinds log and swallow exceptions, set the Android thread
 * priority first, or just delegate; kind 4 also borrows the task's toString.
 */
package app.concurrent;

import android.os.Process;

import logging.DebugLog;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public TaskWrapper(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // The shared executor is shut down once its last pending task has finished.
                try {
                    this.task.run();
                }
                catch(Throwable e) {
                    try {
                        Logger logger = TaskExecutorThread.LOGGER;
                        Level level = Level.SEVERE;
                        logger.log(level, "Task threw exception", e);
                        throw e;
                    }
                    finally {
                        synchronized(TaskExecutorThread.class) {
                            if(--TaskExecutorThread.activeCount == 0) {
                                // Shutting down and nulling both fields lets the next enqueue
                                // create a fresh executor and event thread.
                                TaskExecutorThread.executor.shutdown();
                                TaskExecutorThread.executor = null;
                                TaskExecutorThread.thread = null;
                            }
                        }
                    }
                }

                synchronized(TaskExecutorThread.class) {
                    if(--TaskExecutorThread.activeCount == 0) {
                        TaskExecutorThread.executor.shutdown();
                        TaskExecutorThread.executor = null;
                        TaskExecutorThread.thread = null;
                    }
                }

                return;
            }
            case 1: {
                this.task.run();
                return;
            }
            case 2: {
                // Kind 2 catches only Exception; an Error still propagates to the executing
                // thread.
                try {
                    this.task.run();
                    return;
                }
                catch(Exception e) {
                    DebugLog.error("Executor", "Background execution failure.", e);
                    return;
                }
            }
            case 3: {
                // 0 is Process.THREAD_PRIORITY_DEFAULT; the default branch's 10 is
                // THREAD_PRIORITY_BACKGROUND. The priority applies to the running thread and stays
                // after the task returns.
                Process.setThreadPriority(0);
                this.task.run();
                return;
            }
            case 4: {
                this.task.run();
                return;
            }
            default: {
                Process.setThreadPriority(10);
                this.task.run();
            }
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 4: {
                return this.task.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
