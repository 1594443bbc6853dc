/*
 * Each onComplete counts the latch down by one, whether the task succeeded, failed or was
 * cancelled; kind is kept alongside.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

// Completion listener that releases a latch when the task ends, so a waiting thread goes on.
public class TaggedCallback implements OnCompleteListener {
    public final CountDownLatch latch;
    public final int kind;

    public TaggedCallback(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // Result and exception are not inspected; a latch made with count 1 releases its waiter
        // after the first completion.
        latch.countDown();
    }
}
