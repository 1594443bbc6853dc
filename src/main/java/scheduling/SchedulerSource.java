/*
 * Pairs a work executor with a delivery executor. from builds a single background thread for the
 * work and posts deliveries to the application's main looper.
 */
package scheduling;

import android.app.Application;
import android.os.Handler;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Where a stream of an application does its work (a background thread) and where it delivers
// its values (the application's main thread).
public class SchedulerSource {
    public final Executor workExecutor;
    public final Executor deliveryExecutor;

    public SchedulerSource(Executor workExecutor, Executor deliveryExecutor) {
        this.workExecutor = workExecutor;
        this.deliveryExecutor = deliveryExecutor;
    }

    public static SchedulerSource from(Application application) {
        Handler main = new Handler(application.getMainLooper());
        // main::post adapts Handler.post to Executor, so each delivered Runnable runs on the main
        // thread in the order it was posted.
        return new SchedulerSource(Executors.newSingleThreadExecutor(), main::post);
    }
}
