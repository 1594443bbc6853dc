/*
 * Listener that forwards its source task's outcome to completion. completion may be a TaskSource,
 * in which case its task is used, or a TaskImpl used directly. lock, listener, handler and worker
 * are public fields that callers set.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A listener registered on a task: what to call (listener, or handler for continuations), on
 * which worker, under its lock; a continuation's outcome is passed on to the completion (a
 * TaskSource or a TaskImpl).
 */
public class ChainedTask implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Object lock = new Object();
    public Object listener;
    public Object handler;
    public Object worker;
    public Object completion;

    TaskImpl target() {
        // completion must be set before any callback fires: a null one leads to
        // NullPointerException at the call, and any other type to ClassCastException.
        return completion instanceof TaskSource ? ((TaskSource) completion).task : (TaskImpl) completion;
    }

    public void fail(Exception e) {
        target().setException(e);
    }

    public void cancel() {
        target().setCanceled();
    }

    @Override
    public void onSuccess(Object result) {
        // Like setException, setResult throws when the target is already complete, whereas cancel
        // then only returns false.
        target().setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        fail(e);
    }

    @Override
    public void onCanceled() {
        cancel();
    }
}
