/*
 * Packs a task kind with two untyped arguments, so that one Runnable class can carry different
 * jobs to an executor. run picks the job by kind. Kind 17 settles the task in the source with the
 * messaging token or with the exception, and any other kind throws IllegalStateException.
 */
package androidx.camera.core.impl;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

/**
 * Work run on an executor, by kind: 17 fetches the push token of the messaging service (first)
 * into the task source (second), failing it when the token cannot be had.
 */
public class v0 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public v0(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 17: {
                TaskSource source = (TaskSource) this.second;
                try {
                    // blockingGetToken blocks the thread running this until the token arrives or
                    // fails.
                    source.task.setResult(((FirebaseMessaging) this.first).blockingGetToken());
                } catch (Exception e) {
                    // Any exception, checked or unchecked, fails the task instead of escaping run.
                    source.task.setException(e);
                }
                return;
            }
            default:
                // Kind 15 (scan result delivery) is not known
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
