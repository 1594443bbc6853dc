/*
 * Mutable pair of a Play services Continuation and the TaskImpl that receives its output; both
 * fields are public and can be reassigned.
 */
package tasks;

import com.google.android.gms.tasks.Continuation;

/** A continuation and the task that receives what it returns (DelayedRender kind 2 runs it). */
public class ContinuationRunner {
    public Continuation continuation;
    public TaskImpl resultTask;

    public ContinuationRunner(Continuation continuation, TaskImpl resultTask) {
        this.continuation = continuation;
        this.resultTask = resultTask;
    }
}
