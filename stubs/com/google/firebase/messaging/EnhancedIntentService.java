// Stand-in for Firebase Cloud Messaging's EnhancedIntentService (no push service here), not the library.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A service that handles each start intent on a background thread and stops itself when idle. */
public abstract class EnhancedIntentService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int runningTasks;
    private int lastStartId;

    /** Handles one intent, off the main thread. */
    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (this) {
            this.lastStartId = startId;
            this.runningTasks++;
        }
        this.executor.execute(() -> {
            try {
                if (intent != null) {
                    handleIntent(intent);
                }
            } finally {
                finishTask();
            }
        });
        return START_REDELIVER_INTENT;
    }

    private void finishTask() {
        synchronized (this) {
            if (--this.runningTasks == 0) {
                stopSelfResult(this.lastStartId);
            }
        }
    }

    @Override
    public void onDestroy() {
        this.executor.shutdown();
        super.onDestroy();
    }
}
