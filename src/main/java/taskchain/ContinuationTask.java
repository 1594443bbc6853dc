/*
 * Listener registered on a source task that copies the source's outcome into result. Success sets
 * the value as it is, failure sets the exception, and cancellation sets the canceled state.
 */
package taskchain;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.function.Function;

import tasks.TaskImpl;

/**
 * A continuation registered on a task: applies the continuation to the finished task, and passes
 * the outcome of the task it returns on to result.
 */
public class ContinuationTask implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Function<Task, Object> continuation;
    public final TaskImpl result;

    public ContinuationTask(Function<Task, Object> continuation, TaskImpl result) {
        this.continuation = continuation;
        this.result = result;
    }

    public void fail(Exception e) {
        this.result.setException(e);
    }

    @Override
    public void onSuccess(Object value) {
        // setResult throws IllegalStateException when result is already complete, so this listener
        // must be registered on only one source.
        this.result.setResult(value);
    }

    @Override
    public void onFailure(Exception e) {
        fail(e);
    }

    @Override
    public void onCanceled() {
        // setCanceled instead returns false on an already complete result, so a late cancel is
        // ignored rather than thrown.
        this.result.setCanceled();
    }
}
