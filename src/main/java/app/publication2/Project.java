/*
 * Holds a project's id, version, data map and a lazily created PSCV8Manager, with static helpers
 * that prepare the manager and start downloading the project's files. load() does one of three
 * things: it runs the callback at once when a manager exists, fails it when no file name is found
 * for the version, or builds a new manager from the project's JSON and starts its single-thread
 * executor. In that last case the callback reaches the manager only wrapped in a
 * ResourceCallbackTask. download() updates the shared DownloadRegistry entry, resets the task's
 * DownloadManager2, orders the URLs and submits one job per URL to a five-thread pool, with a
 * background DeferredAction sharing the same latch. getOrientation() derives an orientation code
 * from the project metrics or, failing that, from the device type.
 */
package app.publication2;

import androidx.camera.core.impl.DeferredAction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.V8RunnableDispatcher;
import com.dratazo.sdk.core.ui.manager.V8ValueCallbackDispatcher;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackDispatcher;
import com.dratazo.sdk.external.PSCException;

import app.tracking.TrackingManager;

import app.bindings.Logger2;
import app.notify.DeviceUtils;
import app.notify.JsonUtils;
import app.notify.ThreadHelper;

import bridge.NativeCallback;

import download.DownloadManager2;
import download.DownloadRegistry;
import download.DownloadStatus;
import download.DownloadTask;
import download.ErrorReporter;
import download.ShutdownAction;

import app.camera.pipeline.DispatchRunnable;

import storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public final class Project {
    public String projectId;
    public long version;
    public PSCV8Manager manager;
    /**
     * Read by getOrientation(); only its projectMetrics map, with numeric width and height, is
     * used here.
     */
    public Map data;

    public static void load(Project project, final CallbackTask callbackTask) {
        if (project.manager == null) {
            String fileName = null;
            // Lookup through w_2.J().O with the project id. A null result, a missing entry for the
            // version or an empty "m" value leaves fileName null, which leads to the Unknown
            // failure below.
            TreeMap versions = w_2.J().O(project.projectId, false);

            if (versions != null) {
                HashMap entry = (HashMap) versions.get(project.version);

                if (entry != null) {
                    String tmp = (String) entry.get("m");

                    if (tmp != null && !tmp.isEmpty()) {
                        fileName = tmp;
                    }
                }
            }

            if (fileName != null) {
                // The caller's callback is wrapped here and handed to the new manager as its
                // resourceCallback; load() itself does not call it on this path.
                final ResourceCallbackTask resourceCallbackTask = new ResourceCallbackTask(project, callbackTask);

                if (project.manager == null) {
                    String projectId = project.projectId;

                    // Every manager field is set explicitly: empty registries, no runtime or
                    // global object yet, not released, not portrait, and sysUiVisibility 0.
                    PSCV8Manager manager = new PSCV8Manager();
                    manager.objectRegistry = new HashMap<>();
                    manager.runtime = null;
                    manager.callbackRegistry = new HashMap<>();
                    manager.globalObject = null;
                    manager.released = false;
                    manager.moduleRegistry = new HashMap<>();
                    // pendingResults is the only registry here wrapped for synchronized access.
                    manager.pendingResults = Collections.synchronizedMap(new HashMap<>());
                    manager.portrait = false;
                    manager.sysUiVisibility = 0;
                    manager.projectData = null;
                    manager.projectId = projectId;
                    manager.resourceCallback = resourceCallbackTask;

                    ArrayList projectData;

                    // A name without the .json suffix is parsed directly as JSON text. A .json
                    // name is read as a file path, and a missing file or any read error yields
                    // null.
                    if (!fileName.endsWith(".json")) {
                        projectData = (ArrayList) JsonUtils.fromJson(fileName, ArrayList.class);
                    } else {
                        File file = new File(fileName);
                        ObjectMapper om = JsonUtils.mapper;
                        ArrayList arrayList;

                        if (file.exists()) {
                            try {
                                arrayList = om.readValue(file, ArrayList.class);
                            } catch (Exception e) {
                                arrayList = null;
                            }
                        } else {
                            arrayList = null;
                        }

                        projectData = arrayList;
                    }

                    if (projectData != null) {
                        // Expects a non-empty list whose first element is a map. Its "folders"
                        // list is searched for the entry whose "_id" equals the project id, and
                        // the loop stops at the first match.
                        ArrayList folders = (ArrayList) ((Map) projectData.get(0)).get("folders");

                        if (folders != null) {
                            // The project's own folder entry carries its size and system UI flags
                            for (Object folderObject : folders) {
                                Map folderItem = (Map) folderObject;

                                if (folderItem.get("_id").equals(projectId)) {
                                    Object dataObject = folderItem.get("data");

                                    if (dataObject instanceof Map) {
                                        Map dataMap = (Map) dataObject;
                                        Object objWidth = dataMap.get("width");
                                        Object objHeight = dataMap.get("height");

                                        // sysUiVisibility is taken only when the value is numeric;
                                        // otherwise the default of 0 stays.
                                        if (dataMap.containsKey("sysUiVisibility")) {
                                            Object objSysUiVisibility = dataMap.get("sysUiVisibility");

                                            if (objSysUiVisibility instanceof Number) {
                                                manager.sysUiVisibility = ((Number) objSysUiVisibility).intValue();
                                            }
                                        }

                                        if (objWidth instanceof Number && objHeight instanceof Number) {
                                            // Portrait only when strictly taller than wide: width
                                            // 768 and height 1024 give true, while 1024 by 1024
                                            // gives false.
                                            manager.portrait = ((Number) objWidth).intValue() < ((Number) objHeight).intValue();
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    }

                    // projectData may be null here when parsing failed, and the manager is still
                    // built without it.
                    manager.projectData = projectData;
                    manager.activeContext = null;
                    manager.timers = new HashMap<>();
                    manager.paused = false;
                    // Each dispatcher receives this manager and its own index.
                    manager.voidCallback24 = new V8VoidCallbackDispatcher(manager, 24);
                    manager.valueCallback2 = new V8ValueCallbackDispatcher(manager, 2);
                    manager.voidCallback25 = new V8VoidCallbackDispatcher(manager, 25);
                    manager.voidCallback26 = new V8VoidCallbackDispatcher(manager, 26);
                    manager.valueCallback3 = new V8ValueCallbackDispatcher(manager, 3);
                    manager.voidCallback27 = new V8VoidCallbackDispatcher(manager, 27);
                    manager.voidCallback28 = new V8VoidCallbackDispatcher(manager, 28);
                    manager.voidCallback0 = new V8VoidCallbackDispatcher(manager, 0);
                    manager.analyticsCallback = TrackingManager.getInstance();
                    manager.voidCallback1 = new V8VoidCallbackDispatcher(manager, 1);
                    manager.nativeCallback = new NativeCallback(5);
                    manager.voidCallback2 = new V8VoidCallbackDispatcher(manager, 2);
                    manager.voidCallback3 = new V8VoidCallbackDispatcher(manager, 3);
                    manager.voidCallback4 = new V8VoidCallbackDispatcher(manager, 4);
                    manager.valueCallback0 = new V8ValueCallbackDispatcher(manager, 0);
                    manager.voidCallback5 = new V8VoidCallbackDispatcher(manager, 5);
                    manager.voidCallback6 = new V8VoidCallbackDispatcher(manager, 6);
                    manager.voidCallback7 = new V8VoidCallbackDispatcher(manager, 7);
                    manager.voidCallback8 = new V8VoidCallbackDispatcher(manager, 8);
                    manager.voidCallback9 = new V8VoidCallbackDispatcher(manager, 9);
                    manager.voidCallback10 = new V8VoidCallbackDispatcher(manager, 10);
                    manager.voidCallback11 = new V8VoidCallbackDispatcher(manager, 11);
                    manager.voidCallback12 = new V8VoidCallbackDispatcher(manager, 12);
                    manager.voidCallback13 = new V8VoidCallbackDispatcher(manager, 13);
                    manager.voidCallback14 = new V8VoidCallbackDispatcher(manager, 14);
                    manager.voidCallback15 = new V8VoidCallbackDispatcher(manager, 15);
                    manager.voidCallback16 = new V8VoidCallbackDispatcher(manager, 16);
                    manager.voidCallback17 = new V8VoidCallbackDispatcher(manager, 17);
                    manager.voidCallback18 = new V8VoidCallbackDispatcher(manager, 18);
                    manager.voidCallback19 = new V8VoidCallbackDispatcher(manager, 19);
                    manager.valueCallback1 = new V8ValueCallbackDispatcher(manager, 1);
                    manager.voidCallback20 = new V8VoidCallbackDispatcher(manager, 20);
                    manager.voidCallback21 = new V8VoidCallbackDispatcher(manager, 21);
                    manager.voidCallback22 = new V8VoidCallbackDispatcher(manager, 22);
                    manager.voidCallback23 = new V8VoidCallbackDispatcher(manager, 23);
                    // The manager gets its own single-thread scheduled executor, and
                    // V8RunnableDispatcher index 0 is queued first, so any later job on this
                    // executor runs after it, in submission order.
                    manager.executor = Executors.newSingleThreadScheduledExecutor();
                    manager.executor.execute(new V8RunnableDispatcher(manager, 0));
                    // Assigned last, after the executor has started; a later load() call then sees
                    // the manager and runs callbackTask immediately.
                    project.manager = manager;
                }
            } else {
                // No usable file name exists for this project and version.
                callbackTask.fail(new PSCException(PSCException.PSCExceptionType.Unknown));
            }
        } else {
            // The manager already exists, so nothing is rebuilt and the callback runs straight
            // away.
            callbackTask.execute();
        }
    }

    public static void download(String projectId, Project project, DownloadTask downloadTask) {
        DownloadRegistry downloadRegistry = DownloadRegistry.getInstance();

        // The registry is locked only for the lookup and status change; the download itself starts
        // outside the lock.
        synchronized (downloadRegistry) {
            DownloadTask current = downloadRegistry.find(projectId);

            if (current != null) {
                DownloadStatus newStatus = DownloadStatus.Downloading;

                // An existing entry that is not already Downloading is moved to Downloading.
                // notifyStatus() runs, the storage for the id is released, and notifyStatus() runs
                // again.
                if (current.status != newStatus) {
                    current.status = newStatus;
                    current.notifyStatus();

                    if (newStatus == DownloadStatus.Creating) {
                        StorageManager storageManager = StorageManager.getInstance();

                        if (projectId != null) {
                            storageManager.pending.put(projectId, null);
                        }

                        storageManager.reserve(projectId);
                        current.prepare();
                    } else {
                        StorageManager.getInstance().release(projectId);

                        current.notifyStatus();
                    }
                }
            }
        }

        ArrayList urls = downloadTask.urls;

        // With no URLs the task completes at once, and nothing is reset or submitted.
        if (urls == null || urls.isEmpty()) {
            downloadTask.complete();
            return;
        }

        Logger2.getImpl();
        DownloadStatus downloading = DownloadStatus.Downloading;
        downloadTask.status = downloading;

        DownloadManager2 downloadManager2 = downloadTask.manager;
        ArrayList urls2 = downloadTask.urls;
        // The ErrorReporter wraps the task; it becomes the manager's listener and is passed to
        // every job and to the DeferredAction.
        ErrorReporter progressCallback = new ErrorReporter(downloadTask);

        if (urls2 == null || urls2.isEmpty()) {
            ShutdownAction shutdownAction = new ShutdownAction(progressCallback, 0);

            ThreadHelper.runOnUiThread(shutdownAction);
            return;
        }

        // All DownloadManager2 state is reset before any job is submitted, so counts from an
        // earlier run don't carry over; totalCount is the number of URLs.
        downloadManager2.started.set(true);
        downloadManager2.failed.set(false);
        downloadManager2.extracting.set(false);
        downloadManager2.processedCount.set(0);
        downloadManager2.completedCount.set(0);
        downloadManager2.totalCount = urls2.size();
        downloadManager2.tempPaths.clear();
        downloadManager2.activeConnections.clear();
        // At most five downloads run at once: the semaphore has five permits and the pool has five
        // threads.
        downloadManager2.slots = new Semaphore(5);
        downloadManager2.executor = Executors.newFixedThreadPool(5);
        downloadManager2.listener = progressCallback;
        downloadManager2.progressByUrl.clear();
        downloadManager2.sizeByUrl.clear();
        downloadManager2.downloadedBytes.set(0L);
        downloadManager2.totalBytes.set(0L);
        downloadManager2.unsizedCount.set(0);
        downloadManager2.unsizedCompleted.set(0);
        downloadManager2.lastPercent = 0.0;

        ArrayList urlVideo = new ArrayList();
        ArrayList urlImage = new ArrayList();
        ArrayList urlFinal = new ArrayList();

        // Any URL containing "videos" anywhere in the string goes to the video list; all others go
        // to the second list.
        for (String url : (ArrayList<String>) urls2) {
            if (url.contains("videos")) {
                urlVideo.add(url);
            } else {
                urlImage.add(url);
            }
        }

        int j = 0;

        // Interleave one video after every other non-video file
        for (int i = 0; i < urlImage.size(); i++) {
            // Trace with non-videos A, B, C, D and videos V1, V2, V3: A V1 B C V2 D is built here,
            // and the loop below then appends V3.
            urlFinal.add(urlImage.get(i));

            if (i % 2 == 0 && j < urlVideo.size()) {
                urlFinal.add(urlVideo.get(j));
                j++;
            }
        }

        // Videos left over once the non-videos run out are appended in order; with no non-videos,
        // the list is just the videos.
        while (j < urlVideo.size()) {
            urlFinal.add(urlVideo.get(j));
            j++;
        }

        Logger2.getImpl();
        // The latch count equals totalCount, which is also the size of urlFinal, giving one count
        // per submitted job.
        CountDownLatch countDownLatch1 = new CountDownLatch(downloadManager2.totalCount);

        for (String url : (ArrayList<String>) urlFinal) {
            DispatchRunnable task =
                    new DispatchRunnable(
                            downloadManager2,
                            countDownLatch1,
                            url,
                            progressCallback,
                            5
                    );

            // Each job gets the manager, the shared latch, its URL and the ErrorReporter.
            downloadManager2.executor.submit(task);
        }

        DeferredAction deferredAction = new DeferredAction(downloadManager2, countDownLatch1, progressCallback, 15);

        // The DeferredAction, holding the same latch and reporter, runs on a background thread, so
        // download() returns without waiting for the jobs.
        ThreadHelper.runInBackground(deferredAction);
    }

    public final int getOrientation() {
        // The device default is 1 on non-tablets and 2 on tablets.
        boolean defaultPortrait = !DeviceUtils.isTablet();
        int defaultOrientation = defaultPortrait ? 1 : 2;

        if (this.data != null) {
            try {
                Map projectMetrics = (Map) this.data.get("projectMetrics");
                int width = ((Number) projectMetrics.get("width")).intValue();
                int height = ((Number) projectMetrics.get("height")).intValue();

                // Width 1024 and height 768 give 2, 768 by 1024 gives 1, and equal sides give 2.
                return width >= height ? 2 : 1;

            } catch (Exception e) {
                // A missing projectMetrics map, a missing width or height, or non-numeric values
                // all throw and fall back to the device default.
                return !DeviceUtils.isTablet() ? 1 : 2;
            }
        } else {
            return defaultOrientation;
        }
    }
}
