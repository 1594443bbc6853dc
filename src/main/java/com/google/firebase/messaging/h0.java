/*
 * Pairs a received intent (a) with a Completion (b). Completion.d() completes its TaskSource with
 * the given result, so code waiting on that source learns the intent was handled.
 */
package com.google.firebase.messaging;

import android.content.Intent;

import tasks.TaskSource;

/** An intent handed to a messaging service, and the completion to signal when it was handled. */
public class h0 {
    /** Signals that the intent was handled. */
    public static final class Completion {
        public final TaskSource source = new TaskSource();

        public void d(Object result) {
            this.source.complete(result);
        }
    }

    public final Intent a;
    public final Completion b = new Completion();

    public h0(Intent intent) {
        this.a = intent;
    }
}
