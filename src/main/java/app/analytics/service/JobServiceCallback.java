/*
 * Callbacks a job-running Service implements: checking a start id, handling an intent, and
 * reporting that a job has finished.
 */
package app.analytics.service;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    boolean isStartIdValid(int startId);

    void onServiceIntent(Intent intent);

    void onJobFinished(JobParameters jobParameters);
}
