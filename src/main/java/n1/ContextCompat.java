/*
 * A context helper whose only method returns the context's main-thread executor; the private
 * constructor prevents instances.
 */
package n1;

import android.content.Context;

import java.util.concurrent.Executor;

/** Context helpers. */
public final class ContextCompat {
    private ContextCompat() {
    }

    /** An executor that runs tasks on the context's main thread. */
    public static Executor e(Context context) {
        // Context.getMainExecutor exists from API 28.
        return context.getMainExecutor();
    }
}
