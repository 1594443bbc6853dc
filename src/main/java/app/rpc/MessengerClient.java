/*
 * Hands out one process-wide client, created lazily, whose send returns a task that already
 * carries an IOException. Callers see the failure through the task rather than through a thrown
 * exception.
 */
package app.rpc;

import android.content.Context;

import java.io.IOException;

import tasks.TaskImpl;

/**
 * Client of the Play services messaging service (one per process). Play services is not part of
 * this build, so every request fails as the service does when it is missing.
 */
public class MessengerClient {
    static MessengerClient instance;
    public final Context context;
    // Id of the next request.
    public int nextId;

    MessengerClient(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity; the first
            // caller's context decides it and later contexts are ignored.
            instance = new MessengerClient(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends the request; the task fails with "MISSING_INSTANCEID_SERVICE". */
    public TaskImpl send(MessageRequest request) {
        // The task is given its exception before the caller receives it.
        TaskImpl task = new TaskImpl();
        task.setException(new IOException("MISSING_INSTANCEID_SERVICE"));
        return task;
    }
}
