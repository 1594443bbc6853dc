/*
 * Runnable that performs one of several service-side actions chosen by taskType, casting target
 * and payload to different types in each branch. Type 0 queues timed tags that are newer than the
 * stored timestamps, and 1 swaps a session value. Type 2 completes a service connection, 3 handles
 * a disconnection, and any other value reports a finished job.
 */
package app.analytics.service;

import app.ui.BaseAnimatedView;
import playback.SessionData;

import android.app.Service;
import android.app.job.JobParameters;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import common.ActionInfo;
import app.jobs.JobServiceHelper;
import app.tasks.DispatchRunnable;

public final class ServiceTask implements Runnable {
    public final int taskType;
    public final Object payload;
    public final Object target;

    /**
     * The caller must pair taskType with a target and payload of the types its switch branch casts
     * to; a mismatch fails with a ClassCastException when the task runs.
     */
    public ServiceTask(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                PageLoader pageLoader = (PageLoader) this.target;
                pageLoader.checkOnWorkerThread();
                // Below API 30 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 30) {
                    List tags = (List) this.payload;
                    MeasurementStorage measurementStorage = ((MeasurementRuntime) pageLoader.owner).storage;
                    MeasurementRuntime.verifyComponent(measurementStorage);
                    SparseArray sparseArray = measurementStorage.getStoredTimestamps();
                    Iterator it = tags.iterator();
                    while (it.hasNext()) {
                        TimedTag timedTag = (TimedTag) it.next();
                        int i = timedTag.tagId;
                        // A tag is queued when its id has no stored timestamp or the stored one is
                        // older. Example: with stored {5: 100}, tag (5, 100) is skipped, while (5,
                        // 150) and (7, 50) are queued.
                        if (!sparseArray.contains(i) || ((Long) sparseArray.get(i)).longValue() < timedTag.timestamp) {
                            pageLoader.getPendingTags().add(timedTag);
                        }
                    }
                    pageLoader.processPendingTags();
                    return;
                }
                return;
            case 1:
                MeasurementRuntime measurementRuntime = (MeasurementRuntime) ((PageLoader) this.target).owner;
                SessionData sessionData = measurementRuntime.getSessionData();
                String newValue = (String) this.payload;
                String oldValue = sessionData.currentValue;
                boolean changed = false;
                // A change counts only when a previous value existed, so the first assignment
                // never triggers a reset; going from "a" to "b" resets, from "a" to "a" does not.
                if (oldValue != null && !oldValue.equals(newValue)) {
                    changed = true;
                }
                sessionData.currentValue = newValue;
                if (changed) {
                    measurementRuntime.getSessionData().reset();
                    return;
                }
                return;
            case 2:
                BaseAnimatedView watchHandle = (BaseAnimatedView) this.payload;
                // Holding the handle's lock makes clearing connecting and attaching the service
                // happen together; if the connector already reports a connection, only the flag is
                // cleared.
                synchronized (watchHandle) {
                    watchHandle.connecting = false;
                    final ServiceConnector watcher2 = watchHandle.connector;
                    if (!watcher2.isConnected()) {
                        DiagnosticLogger diagnosticLogger = ((MeasurementRuntime) watcher2.owner).logger;
                        MeasurementRuntime.verifyInitialized(diagnosticLogger);
                        diagnosticLogger.verbose.log("Connected to service");
                        final ResponseWatcher watcher = (ResponseWatcher) this.target;
                        watcher2.checkOnWorkerThread();
                        // The service is set before onConnected and runPendingTasks so that queued
                        // work sees the new connection.
                        watcher2.service = watcher;
                        watcher2.onConnected();
                        watcher2.runPendingTasks();
                    }
                }
                return;
            case 3:
                ActionInfo actionInfo = (ActionInfo) this.target;
                ServiceConnector watcher4 = ((BaseAnimatedView) this.payload).connector;
                watcher4.service = null;
                // For this error code a reconnect is scheduled after SERVICE_RECONNECT_DELAY
                // milliseconds on an executor created on first need and reused; any other code
                // runs the pending tasks at once on the disconnected connector.
                if (actionInfo.errorCode == 7777) {
                    if (watcher4.reconnectExecutor == null) {
                        watcher4.reconnectExecutor = Executors.newScheduledThreadPool(1);
                    }
                    watcher4.reconnectExecutor.schedule(new DispatchRunnable(this, 8), ((Long) CameraManagerHolder.SERVICE_RECONNECT_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                watcher4.runPendingTasks();
                return;
            default:
                JobServiceHelper jobHelper = (JobServiceHelper) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // Any taskType above 3 lands here; the helper's service must be a Service that
                // implements JobServiceCallback, or the casts fail.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobServiceCallback) ((Service) jobHelper.service)).onJobFinished(jobParameters);
                return;
        }
    }

    /**
     * Stores the handle as payload and the second argument as target, the reverse of the first
     * constructor's parameter order.
     */
    public ServiceTask(BaseAnimatedView watchHandle, Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = watchHandle;
    }
}
