/*
 * Packs many unrelated deferred actions into one Runnable: the integer type picks a branch in
 * run(), and that branch casts target and argument to the types it expects. A caller must pair
 * each code with matching objects, or run() fails with ClassCastException. The branches cover the
 * outcome of a trigger URI registration, task continuation chaining, script and bridge messages
 * sent to V8 and a WebView, view and layout updates, media cache pruning, PDF loading, publication
 * list refresh, beacon scan jobs and merging of resource metadata. Several branches hand this same
 * object to ListenerAdapter, DelayedTask or AnimatorCancelTask together with their own codes. The
 * object holds no state beyond its three final fields, which a constructor sets once. Any code
 * outside 0–28 falls to the default branch, which stores target into a ResultHolder.
 */
package tasks;

import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebView;

import app.analytics.service.PageLoader;
import app.analytics.service.SessionLog;
import app.analytics.service.TaskHost;
import app.analytics.service.TimedTag;
import app.analytics.service.WebSession;
import app.animation.AnimationController;
import app.ui.actions.AnimatorCancelTask;
import beacon.BeaconManager;
import beacon.ScannerFactory;
import app.bindings.FutureWaiter;
import app.bindings.Logger2;
import common.Preconditions;
import config.AppConstants;
import app.support.DelayedTask;
import app.dispatch2.ContextAction;
import app.element.Element;
import executors.ImmediateExecutor;
import app.tasks.DeferredTask;
import app.tasks.TaskRunnable;
import app.tasks.WorldFolderView;
import app.launcher.LauncherTask;
import app.pager.PagerContainer;
import listeners.ListenerAdapter;
import logging.BeaconLog;
import messages.JsMessage;
import futures.DnsResolver;
import app.pager.TaskDispatcher;
import intents.IntentBundlePair;
import pdf.PdfView;
import app.publication2.CallbackTask;
import app.publication2.Project;
import app.publication2.PublicationPrepareTask;
import app.publication2.ResourceListTask;
import publications.PublicationsAdapter;
import publications.PublicationsReloader;
import rendering.DrawListener;
import result.ResultHolder;
import scan.BeaconScanner;
import scan.ScanResultQueue;
import scan.ScanSettings2;
import scanner.CycledLeScanner;
import sdk.SdkState;
import source.FileSource;
import startup.Bootstrap;
import subjects.TopicStore;
import tasks.ChainedTask;
import taskchain.ContinuationTask;
import taskchain.ResultContinuation;
import tasks.TaskException;
import taskchain.TaskExecutors;
import tasks.TaskImpl;
import tasks.TaskSource;
import events.EventDispatcher;
import app.notify.FileUtils;
import app.notify.ThreadHelper;
import app.ui.BridgeCallback;
import app.ui.StackItemView;
import app.ui.MediaPreloadView;
import app.ui.PageView;
import app.ui.SchemaUpdateView;
import app.ui.ScrollContainer;
import app.ui.TransformLayout;
import app.ui.VideoPlayerView;
import app.ui.ZoomView;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8Function;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackDispatcher;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.altbeacon.beacon.service.ScanJob;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); toString() only differs from Object's for code 0.
     */
    public final int type;
    /**
     * Payload of the action; its expected type depends on type, for example a future, a list, a
     * String, a Boolean or JobParameters.
     */
    public final Object argument;
    /**
     * Object the action works on or reports to; in a few branches, such as 10 and 27, its role is
     * swapped with argument's.
     */
    public final Object target;

    /**
     * Takes the code first, then the object acted on, then the payload, which is the reverse order
     * of the other constructor's two objects.
     */
    public DispatchRunnable(int type, Object callback, Object task, boolean flag) {
        this.type = type;
        this.target = callback;
        this.argument = task;
    }

    /**
     * Takes the payload first and the code last; it fills the same three fields as the other
     * constructor.
     */
    public DispatchRunnable(Object task, Object callback, int type) {
        this.type = type;
        this.argument = task;
        this.target = callback;
    }

    @Override
    public final void run() {
        Object value;
        switch (this.type) {
            case 0:
                // Waits on the future. On failure it reports to the host and stops; on success it
                // moves the page loader to loaded state 1 and logs the registered trigger URI.
                TaskHost host = (TaskHost) this.target;
                CallbackFuture future = (CallbackFuture) this.argument;
                try {
                    // ExecutionException is unwrapped so the host sees the underlying cause; any
                    // other Throwable, including a cancellation, is passed on as it is.
                    FutureWaiter.waitFor(future);
                } catch (ExecutionException e1) {
                    host.onFailure(e1.getCause());
                    break;
                } catch (Throwable e2) {
                    host.onFailure(e2);
                    break;
                }
                PageLoader pageLoader = (PageLoader) host.secondary;
                // The flags are set between prepareLoad and finishLoad, so finishLoad sees loading
                // false and state 1.
                pageLoader.prepareLoad();
                host.saveUriSources();
                pageLoader.loading = false;
                pageLoader.state = 1;
                SessionLog logger = ((WebSession) pageLoader.host).log;
                WebSession.checkLog(logger);
                logger.logger.info(((TimedTag) host.primary).uri, "Successfully registered trigger URI");
                pageLoader.finishLoad();
                break;
            case 1:
                ((BeaconManager) this.target).processResults((ArrayList) this.argument);
                break;
            case 2:
                // Applies the continuation to the finished task in argument and wires its
                // resulting task back to continuationTask.
                ContinuationTask continuationTask = (ContinuationTask) this.target;
                TaskImpl taskImpl = continuationTask.result;
                Task resultTask;
                try {
                    resultTask = (Task) continuationTask.continuation.apply((Task) this.argument);
                } catch (TaskException taskException) {
                    // A TaskException wrapping an Exception is unwrapped so taskImpl carries the
                    // real cause; a TaskException with any other cause is stored itself.
                    if (taskException.getCause() instanceof Exception) {
                        taskImpl.setException((Exception) taskException.getCause());
                    } else {
                        taskImpl.setException(taskException);
                    }
                    break;
                } catch (Exception e3) {
                    taskImpl.setException(e3);
                    // return has the same effect as break here, because nothing follows the
                    // switch.
                    return;
                }
                if (resultTask == null) {
                    // A continuation must return a task; null is turned into a failure instead of
                    // being dereferenced below.
                    continuationTask.fail(new NullPointerException("Continuation returned null"));
                } else {
                    ImmediateExecutor taskExecutor = TaskExecutors.immediate;
                    // continuationTask is registered for success, failure and cancellation, so it
                    // is notified whichever way resultTask ends.
                    resultTask.addOnSuccessListener(taskExecutor, continuationTask);
                    resultTask.addOnFailureListener(taskExecutor, continuationTask);
                    resultTask.addOnCanceledListener(taskExecutor, continuationTask);
                }
                break;
            case 3:
                // Runs under the handler's lock. The precondition rejects a task that carries no
                // exception, so this code only fits a failed task in argument.
                synchronized (((ChainedTask) this.target).handler) {
                    TaskSource taskSource = (TaskSource) ((ChainedTask) this.target).completion;
                    Exception exception = ((Task) this.argument).getException();
                    Preconditions.checkNotNull(exception);
                    taskSource.fail(exception);
                }
                break;
            case 4:
                // Like code 2, but it passes the task's result to a ResultContinuation. Because
                // getResult() is called inside the try, an exception it throws also fails
                // chainedTask.
                ChainedTask chainedTask = (ChainedTask) this.target;
                TaskImpl nextTask;
                try {
                    nextTask = ((ResultContinuation) chainedTask.handler).then(((Task) this.argument).getResult());
                } catch (TaskException taskException2) {
                    if (taskException2.getCause() instanceof Exception) {
                        value = (Exception) taskException2.getCause();
                    } else {
                        value = taskException2;
                    }
                    chainedTask.fail((Exception) value);
                    break;
                } catch (CancellationException e2) {
                    // A CancellationException thrown by the continuation cancels the chained task
                    // instead of failing it.
                    chainedTask.cancel();
                    break;
                } catch (Exception e3) {
                    chainedTask.fail(e3);
                    break;
                }
                ImmediateExecutor taskExecutor2 = TaskExecutors.immediate;
                nextTask.addOnSuccessListener(taskExecutor2, chainedTask);
                nextTask.addOnFailureListener(taskExecutor2, chainedTask);
                nextTask.addOnCanceledListener(taskExecutor2, chainedTask);
                break;
            case 5:
                // Fires a WORLD_LOADED event in the project's script runtime. For argument w1 the
                // script is window.core.triggerEvent('w1', 'WORLD_LOADED'); with no project or no
                // manager, nothing happens.
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                WorldFolderView worldFolderView = (WorldFolderView) taskRunnable.target;
                Project project = worldFolderView.folderState;
                if (project != null) {
                    PSCV8Manager pSCV8Manager = project.manager;
                    if (pSCV8Manager != null) {
                        pSCV8Manager.executeScript("window.core.triggerEvent('" + ((String) this.argument) + "', 'WORLD_LOADED')", null);
                        break;
                    }
                }
                break;
            case 6:
                ((PSCV8Manager) this.target).handleMessage((String) this.argument);
                break;
            case 7:
                // Each controller gets its listener before start2(), so the listener is already
                // attached when the animation starts.
                Iterator it = ((ArrayList) this.argument).iterator();
                while (it.hasNext()) {
                    AnimationController controller = (AnimationController) it.next();
                    controller.begin();
                    controller.getValueAnimator().addListener(new ListenerAdapter(this, 1));
                    controller.start2();
                }
                break;
            case 8:
                // The V8 function is released on both paths. It is only called, with no receiver
                // and no arguments, while the owner is unreleased and still has a runtime; release
                // errors are swallowed.
                if (((V8VoidCallbackDispatcher) this.target).owner.released || ((V8VoidCallbackDispatcher) this.target).owner.runtime == null) {
                    Releasable releasable = (V8Function) this.argument;
                    if (releasable != null) {
                        try {
                            releasable.release();
                        } catch (Exception e4) {
                            Logger2.getInstance().getClass();
                        }
                    }
                } else {
                    ((V8Function) this.argument).call(null, null);
                    Releasable releasable2 = (V8Function) this.argument;
                    if (releasable2 != null) {
                        try {
                            releasable2.release();
                        } catch (Exception e5) {
                            Logger2.getInstance().getClass();
                        }
                    }
                }
                break;
            case 9:
                // A null url or absent player leaves the view unchanged; otherwise the player gets
                // the url as its media item and is prepared again.
                String url = (String) this.argument;
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.target;
                if (videoPlayerView.player != null && url != null) {
                    Logger2.getInstance().getClass();
                    videoPlayerView.sourceReady = false;
                    androidx.media3.common.MediaItem element = androidx.media3.common.MediaItem.fromUri(url);
                    videoPlayerView.player.setMediaItem(element);
                    videoPlayerView.player.prepare();
                    break;
                }
                break;
            case 10:
                ((PagerContainer) this.argument).removeView((StackItemView) this.target);
                break;
            case 11:
                // For argument {"a":1} the page runs window.sendMessage &&
                // window.sendMessage(JSON.stringify({"a":1})). The argument must be JavaScript
                // expression text, and the guard skips the call when the page defines no
                // sendMessage. A null WebView does nothing.
                WebView webView = ((BridgeCallback) this.target).owner.webView;
                if (webView != null) {
                    webView.evaluateJavascript("window.sendMessage && window.sendMessage(JSON.stringify(" + ((String) this.argument) + "));", null);
                    break;
                }
                break;
            case 12:
                // First collects the media URLs still referenced by the listed elements, then
                // prunes the file cache of every entry no longer referenced.
                MediaPreloadView mediaPreloadView = (MediaPreloadView) this.target;
                Iterator it2 = ((ArrayList) this.argument).iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (next instanceof String) {
                        // Only String ids are looked up; other list items are skipped. A schema
                        // that is not a HashMap is passed on as null.
                        PSCV8Manager eventListener = (PSCV8Manager) mediaPreloadView.eventListener;
                        Element findElement = eventListener.findElement((String) next);
                        if (findElement instanceof SchemaUpdateView) {
                            Object schema = ((SchemaUpdateView) findElement).schema;
                            HashMap map = schema instanceof HashMap ? (HashMap) schema : null;
                            mediaPreloadView.collectMediaUrls(map);
                        }
                    }
                }
                HashMap mediaFiles = mediaPreloadView.mediaUrls;
                mediaPreloadView.getClass();
                HashMap cache = FileUtils.loadCache();
                HashMap retained = new HashMap();
                HashMap map2 = new HashMap();
                // Splits the cache by key: entries found in mediaUrls go to retained, and the rest
                // go to map2 for deletion.
                for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
                    String key = (String) entry.getKey();
                    HashMap mediaFile = (HashMap) entry.getValue();
                    if (mediaFiles.containsKey(key)) {
                        retained.put(key, mediaFile);
                    } else {
                        map2.put(key, mediaFile);
                    }
                }
                // Example: cache keys {a, b, c} and mediaUrls {a} give retained {a} and map2 {b,
                // c}. The sizes differ, so the files of b and c are deleted and the cache is saved
                // holding only a. An empty cache, or one whose keys are all still in use, is left
                // untouched.
                if (!cache.isEmpty() && cache.size() != retained.size()) {
                    Iterator it3 = map2.entrySet().iterator();
                    while (it3.hasNext()) {
                        // The path is the cache directory joined to the entry's url value by plain
                        // concatenation, with no separator added.
                        String localFilePath = FileUtils.getCacheDir() + ((String) ((HashMap) ((Map.Entry) it3.next()).getValue()).get("url"));
                        File file = new File(localFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    FileUtils.saveCache(retained);
                    break;
                }
                break;
            case 13:
                Object uri = this.argument;
                // Loads a PDF from a String path or a File directly. A Uri is handed to a
                // DeferredTask on a new thread, which is given the view, its context, a document
                // name and the Uri text.
                PageView pageView = (PageView) this.target;
                PdfView pdfView = pageView.loader;
                if (pdfView != null && uri != null) {
                    try {
                        if (uri instanceof String) {
                            File fileUrl = new File((String) uri);
                            FileSource fileSource = new FileSource();
                            fileSource.file = fileUrl;
                            new com.squareup.okhttp.c_2(pdfView, fileSource).f();
                        } else if (uri instanceof File) {
                            File fileUrl2 = (File) uri;
                            FileSource fileSource2 = new FileSource();
                            fileSource2.file = fileUrl2;
                            new com.squareup.okhttp.c_2(pdfView, fileSource2).f();
                        } else if (uri instanceof Uri) {
                            String uri2 = uri.toString();
                            // The name is the text after the last '/' (character 47). For a Uri
                            // ending in /reports/a.pdf it is a.pdf; with no slash, lastIndexOf
                            // gives -1 and the whole text is kept.
                            String documentName = uri2.substring(uri2.lastIndexOf(47) + 1);
                            Context context = pageView.getContext();
                            DeferredTask deferredTask = new DeferredTask((Object) pageView, (Object) context, documentName, (Object) uri2, 7);
                            new Thread(deferredTask).start();
                        }
                        break;
                    } catch (Exception exception2) {
                        Logger2.getInstance().getClass();
                    }
                }
                break;
            case 14:
                ((ScrollContainer) this.target).setContentSize((ArrayList) this.argument);
                break;
            case 15:
                ((TransformLayout) this.target).shadows = (ArrayList) this.argument;
                break;
            case 16:
                // true turns on click and long click and keeps the existing listeners; false also
                // removes both listeners.
                boolean booleanValue = ((Boolean) this.argument).booleanValue();
                TransformLayout transformLayout = (TransformLayout) this.target;
                if (booleanValue) {
                    transformLayout.setClickable(true);
                    transformLayout.setLongClickable(true);
                    break;
                } else {
                    transformLayout.setOnClickListener(null);
                    transformLayout.setClickable(false);
                    transformLayout.setOnLongClickListener(null);
                    transformLayout.setLongClickable(false);
                    break;
                }
            case 17:
                ((TransformLayout) this.target).transform = (Map) this.argument;
                break;
            case 18:
                // Codes 18 and 19 pass this object to a DelayedTask on the UI thread, with codes
                // 23 and 24 respectively.
                ThreadHelper.runOnUiThread(new DelayedTask(this, 23));
                break;
            case 19:
                ThreadHelper.runOnUiThread(new DelayedTask(this, 24));
                break;
            case 20:
                ((ZoomView) this.target).setIsUserZoom((Boolean) this.argument);
                break;
            case 21:
                // true posts a ContextAction built from the fragment's context; false posts a
                // LauncherTask, re-enables the list and sets the progress bar to GONE (8).
                PublicationsListFragment publicationsListFragment = (PublicationsListFragment) this.target;
                if (((Boolean) this.argument).booleanValue()) {
                    Context context2 = publicationsListFragment.j();
                    PSCHelper.THREAD().runOnUiThread(new ContextAction(context2, 3));
                    break;
                } else {
                    PSCHelper.THREAD().runOnUiThread(new LauncherTask(3));
                    publicationsListFragment.recyclerView.setEnabled(true);
                    publicationsListFragment.progressBar.setVisibility(8);
                    break;
                }
            case 22:
                ((DnsResolver) ((TaskDispatcher) this.target).second).resolve(null, (InetAddress[]) this.argument, null);
                break;
            case 23:
                // A null list keeps the current publications and skips the change notice. The
                // refreshing flag is cleared and the listener runs in every case.
                PublicationsReloader publicationsReloader = (PublicationsReloader) this.target;
                PublicationsAdapter publicationsAdapter = publicationsReloader.adapter;
                List list = (List) this.argument;
                if (list != null) {
                    publicationsAdapter.publications = list;
                    publicationsAdapter.refreshCoordinator.notifyChanged();
                }
                publicationsAdapter.refreshing = false;
                publicationsReloader.listener.run();
                break;
            case 24:
                // Builds a BeaconScanner from freshly loaded settings, feeds it the scan results
                // queued since the last run, then starts or restarts scanning under the job's
                // lock.
                ScanJob scanJob = (ScanJob) this.target;
                BeaconManager.from(scanJob).getClass();
                scanJob.a = ScanSettings2.load(scanJob);
                BeaconScanner beaconScanner = new BeaconScanner(scanJob);
                scanJob.a.getClass();
                System.currentTimeMillis();
                beaconScanner.backgroundMode = scanJob.a.backgroundMode;
                beaconScanner.setScanMode(scanJob.a.scanMode);
                beaconScanner.setPeriod(scanJob.a.period);
                beaconScanner.rangeEnabled = scanJob.a.rangeEnabled;
                // The scanner is only attached to the job when its thread could be created.
                createScanner:
                {
                    // A thread is created only if the scanner has none. After an OutOfMemoryError
                    // the job is reported finished without rescheduling, but execution continues
                    // below with c left unchanged.
                    if (((CycledLeScanner) beaconScanner.thread) == null) {
                        try {
                            beaconScanner.createThread();
                        } catch (OutOfMemoryError e9) {
                            BeaconLog.error("ScanJob", "Failed to create CycledLeScanner thread.");
                            BeaconLog.warn("ScanJob", "Cannot allocate a scanner to look for beacons.  System resources are low.");
                            scanJob.jobFinished((JobParameters) this.argument, false);
                            break createScanner;
                        }
                    }
                    scanJob.c = beaconScanner;
                }
                ScanResultQueue scanResultQueue = ScanResultQueue.getInstance();
                scanJob.getApplicationContext();
                // The processor is created once, when first needed, but setup() runs on every job.
                if (scanResultQueue.processor == null) {
                    scanResultQueue.processor = ScannerFactory.create();
                }
                scanResultQueue.processor.setup();
                // Whether the job is the immediate or the periodic one only changes the log
                // message.
                if (((JobParameters) this.argument).getJobId() == ScanJob.b((ScanJob) this.target, "immediateScanJobId")) {
                    BeaconLog.debug("ScanJob", "Running immediate scan job: instance is " + ((ScanJob) this.target));
                } else {
                    BeaconLog.debug("ScanJob", "Running periodic scan job: instance is " + ((ScanJob) this.target));
                }
                ScanResultQueue scanResultQueue2 = ScanResultQueue.getInstance();
                ArrayList pending = scanResultQueue2.pending;
                // A fresh list is swapped in before processing, so results added to the queue from
                // now on go to the next job rather than into this batch.
                scanResultQueue2.pending = new ArrayList<>();
                int size = pending.size();
                ArrayList results = new ArrayList(pending);
                BeaconLog.info("ScanJob", "Processing %d queued scan results", size);
                Iterator it4 = results.iterator();
                while (it4.hasNext()) {
                    ScanResult scan = (ScanResult) it4.next();
                    ScanRecord record = scan.getScanRecord();
                    // Results without a scan record, or arriving while c is null, are skipped.
                    if (record != null && ((ScanJob) this.target).c != null) {
                        BeaconScanner activeScanner = ((ScanJob) this.target).c;
                        BluetoothDevice device = scan.getDevice();
                        int rssi = scan.getRssi();
                        byte[] scanRecord = record.getBytes();
                        // Converts the event time from nanoseconds since boot to wall-clock
                        // milliseconds. Example: 5,000,000,000 ns gives 5,000 ms; with
                        // currentTimeMillis 100,000 and elapsedRealtime 10,000 the offset is
                        // 90,000, so the timestamp is 95,000.
                        long timestamp = (scan.getTimestampNanos() / ((long) 1000000)) + (System.currentTimeMillis() - SystemClock.elapsedRealtime());
                        activeScanner.onScanResult(rssi, timestamp, device, scanRecord);
                    }
                }
                BeaconLog.info("ScanJob", "Done processing queued scan results");
                synchronized (((ScanJob) this.target)) {
                    // When e is set, the job finishes at once without rescheduling and no scan is
                    // started.
                    if (((ScanJob) this.target).e) {
                        BeaconLog.info("ScanJob", "Quitting scan job before we even start.  Somebody told us to stop.");
                        ((ScanJob) this.target).jobFinished((JobParameters) this.argument, false);
                    } else {
                        boolean booleanValue4 = false;
                        if (((ScanJob) this.target).d) {
                            BeaconLog.info("ScanJob", "Scanning already started.  Resetting for current parameters");
                            booleanValue4 = ((ScanJob) this.target).c();
                        } else {
                            booleanValue4 = ScanJob.a((ScanJob) this.target);
                        }
                        ((ScanJob) this.target).b.removeCallbacksAndMessages(null);
                        // On success, AnimatorCancelTask is posted to run after the scan duration.
                        // On failure the job is stopped, its settings are persisted and it
                        // finishes without rescheduling.
                        if (booleanValue4) {
                            if (((ScanJob) this.target).a != null) {
                                BeaconLog.debug("ScanJob", "Scan job running for " + ((ScanJob) this.target).a.getScanDuration() + " millis");
                                ((ScanJob) this.target).b.postDelayed(new AnimatorCancelTask(this, 14), ((ScanJob) this.target).a.getScanDuration());
                            }
                        } else {
                            BeaconLog.debug("ScanJob", "Scanning not started so Scan job is complete.");
                            ((ScanJob) this.target).e();
                            ((ScanJob) this.target).a.persist();
                            BeaconLog.info("ScanJob", "ScanJob Lifecycle STOP (start fail): " + ((ScanJob) this.target));
                            ((ScanJob) this.target).jobFinished((JobParameters) this.argument, false);
                        }
                    }
                }
                break;
            case 25:
                // Exceptions from startLeScan are logged and not rethrown, so a failed start
                // leaves no scan running and no error for the caller.
                try {
                    ((BluetoothAdapter) this.argument).startLeScan((BluetoothAdapter.LeScanCallback) this.target);
                    break;
                } catch (Exception e10) {
                    BeaconLog.logException(e10, "CycledLeScannerForJellyBeanMr2", "Internal Android exception in startLeScan()");
                    break;
                }
            case 26:
                // Initializes the SDK and marks it ready, then detaches the draw listener in
                // argument from the target's view tree and clears the owner's items.
                SdkState sdkState = SdkState.getInstance();
                sdkState.getClass();
                Bootstrap.init();
                sdkState.ready.set(true);
                ((DrawListener) this.target).owner.state = true;
                ((DrawListener) this.target).view.getViewTreeObserver().removeOnDrawListener((DrawListener) this.argument);
                ((DrawListener) this.target).owner.items.clear();
                break;
            case 27:
                // A logged-out (or no) user with no items does not launch; any other combination
                // launches the publications screen.
                if (this.argument == null || !((PSCUser) this.argument).isLogged()) {
                    ArrayList list2 = (ArrayList) this.target;
                    if (list2 == null || list2.size() == 0) {
                        int i = AppConstants.DEFAULT_COUNT;
                        break;
                    }
                }
                PublicationsActivity.launch(null);
                return;
            case 28:
                // If the project data is loaded, first releases the publication's V8 manager and
                // drops its data. Then it merges the resource list into the stored set for this
                // project version and records argument's set.
                ResourceListTask resourceListTask = (ResourceListTask) this.target;
                ArrayList resources = resourceListTask.resources;
                CallbackTask callbackTask = resourceListTask.callback;
                if (((PublicationPrepareTask) callbackTask.action).projectData.loaded) {
                    PSCV8Manager pSCV8Manager2 = ((PublicationPrepareTask) callbackTask.action).publication.manager;
                    if (pSCV8Manager2 != null) {
                        pSCV8Manager2.release();
                        ((PublicationPrepareTask) callbackTask.action).publication.manager = null;
                    }
                    ((PublicationPrepareTask) callbackTask.action).publication.data = null;
                }
                if (resources != null && resources.size() > 0) {
                    w_2 emojiMetadata = w_2.J();
                    String projectId = ((PublicationPrepareTask) callbackTask.action).publication.projectId;
                    long projectVersion = ((PublicationPrepareTask) callbackTask.action).publication.version;
                    // TreeSet sorts the entries and drops duplicates. Example: resources [b, a]
                    // with stored m_i [c] become {a, b, c}.
                    TreeSet treeSet = new TreeSet(resources);
                    TreeMap map3 = emojiMetadata.O(projectId, false);
                    // The merge is skipped when no metadata exists for the project or for this
                    // version.
                    if (map3 != null) {
                        HashMap hashMap = (HashMap) map3.get(projectVersion);
                        if (hashMap != null && treeSet.size() > 0) {
                            if (hashMap.containsKey("m_i")) {
                                Object arrayList = hashMap.get("m_i");
                                // A stored ArrayList is converted to a TreeSet before merging, so
                                // the union keeps a single sorted set.
                                if (arrayList instanceof ArrayList) {
                                    arrayList = new TreeSet((ArrayList) arrayList);
                                }
                                if (arrayList != null) {
                                    treeSet.addAll((TreeSet) arrayList);
                                }
                            }
                            hashMap.put("m_i", treeSet);
                            ((TopicStore) emojiMetadata.d).persist(projectId);
                        }
                    }
                }
                w_2 emojiMetadata2 = w_2.J();
                String projectId2 = ((PublicationPrepareTask) callbackTask.action).publication.projectId;
                long projectVersion2 = ((PublicationPrepareTask) callbackTask.action).publication.version;
                TreeSet treeSet2 = (TreeSet) this.argument;
                emojiMetadata2.d0(projectId2, projectVersion2, treeSet2, false);
                break;
            default:
                ((ResultHolder) this.argument).value = this.target;
                break;
        }
    }

    @Override
    public String toString() {
        // Only code 0 gets a custom description, made of the simple class name followed by the
        // task host in target; every other code uses Object's default.
        if (this.type != 0) {
            return super.toString();
        }
        EventDispatcher simpleName = new EventDispatcher(DispatchRunnable.class.getSimpleName());
        TaskHost host = (TaskHost) this.target;
        IntentBundlePair holder = new IntentBundlePair(17, false);
        ((IntentBundlePair) simpleName.tail).next = holder;
        simpleName.tail = holder;
        holder.value = host;
        return simpleName.toString();
    }
}
