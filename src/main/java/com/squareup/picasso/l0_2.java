/*
 * Sets background priority at the start of run() and then runs the given task. setThreadPriority
 * acts on the calling thread, so it must be called from this new thread itself.
 */
package com.squareup.picasso;

import android.os.Process;

// A worker thread of the image loader; it runs its task at background priority.
public class l0_2 extends Thread {
    public final int kind;

    public l0_2(Runnable runnable, int kind) {
        super(runnable);
        this.kind = kind;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
