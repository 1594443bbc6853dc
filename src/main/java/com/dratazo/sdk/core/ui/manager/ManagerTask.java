/*
 * Packs the arguments of one deferred job into six untyped slots and, when run, casts them back
 * according to an integer type fixed by the constructor used. The branches build animations for a
 * V8 manager, sync module downloads and notify a script, prepare an ORB marker detector with
 * OpenCV, restart a Bluetooth LE scan, run a cancellable lazily initialised ML Kit step, queue a
 * billing product query, and run three service queries whose results go to callbacks or to a
 * thread waiting on an AtomicReference. Each constructor puts its arguments into different slots,
 * so the same field means something different for each type. A slot holding an unexpected class
 * fails with a ClassCastException inside run().
 */
package com.dratazo.sdk.core.ui.manager;

import app.util.FrameProcessor;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import tasks.ChainedTask;
import tasks.TaskImpl;

import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.firebase.messaging.w_2;

import app.ui.DownloadEventRunnable;
import app.ui.ModuleDownloadListener;
import app.ui.ModuleSyncTask;
import app.ui.ScanPublication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.dispatch3.StringUtils;
import app.dispatch3.TaggedDispatcher;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.ORB;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import app.notify.JsonUtils;
import app.notify.ThreadHelper;

import messaging.RemoteMessageParts;

import app.bindings.Logger2;

import app.analytics.service.AppMetadataParcel;
import app.analytics.service.ConnectionCore;
import analytics.ElementContext;
import app.analytics.service.ListCallback;
import app.analytics.service.ResultSender;
import app.analytics.service.ServiceBinder;
import app.analytics.service.ServiceConnector;
import app.analytics.service.SessionLog;
import app.analytics.service.WebSession;

import app.animation.AnimationController;
import app.billing.BillingManager;
import app.dialog.UpdateDialogHolder;
import app.publication2.Project;
import app.publication2.PublicationPrepareTask;

import download.DownloadRegistry;
import download.DownloadTask;

import tasks.DispatchRunnable;

import recognition.MarkerDetector;

import app.multi.SurfaceSyncHolder;
import lazyinit.InitState;
import errors.MlKitException;
import scanning.ScanState;
import logging.BeaconLog;
import binding.BindResult;
import util.version.AssetDelegate;
import purchase.ProductParams;
import products.BillingParams;
import products.ProductItem;

// Runs one of several tasks chosen by type; the Object slots hold that task's arguments.
public final class ManagerTask implements Runnable {
    /**
     * Selects the branch of run(). Types 0 and 1 can only come from the general constructor, since
     * every other constructor fixes its own value. Type 8, and any value without a case, falls to
     * default.
     */
    public final int type;
    /**
     * These five slots carry no fixed meaning; read the constructor for a given type to know what
     * each one holds.
     */
    public final Object target;
    public final Object data;
    public final Object owner;
    public final Object extra;
    public final Object option;

    /**
     * Type 4: data holds the lazy state, option the processor whose task is polled for
     * cancellation, target the cancel notifier, extra the work and owner the result callback.
     */
    public ManagerTask(InitState state, FrameProcessor processor, SurfaceSyncHolder holder, Callable callable, ChainedTask callback) {
        type = 4;
        data = state;
        option = processor;
        target = holder;
        extra = callable;
        owner = callback;
    }

    /**
     * General form, and the only way to build types 0 and 1; the list always lands in data, and
     * the caller decides what the other slots hold.
     */
    public ManagerTask(Object owner, ArrayList list, Object option, Object target, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        data = list;
        this.option = option;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 5: the Boolean goes into data but is never read by case 5; productId and productType
     * drive the query.
     */
    public ManagerTask(BillingManager billingManager, Boolean queryCallback, BillingParams params, String productId, String productType) {
        type = 5;
        owner = billingManager;
        data = queryCallback;
        option = params;
        extra = productId;
        target = productType;
    }

    /**
     * Type 2: data holds a list of pairs whose element at index 1 must be a File, and option holds
     * the BindResult completed at the end.
     */
    public ManagerTask(ScanPublication publication, ArrayList keyPoints, V8Manager manager, String proxyId, BindResult result) {
        type = 2;
        target = publication;
        data = keyPoints;
        owner = manager;
        extra = proxyId;
        option = result;
    }

    /**
     * Type 3: owner holds the ScanState whose scanning flag decides whether a stop precedes the
     * start.
     */
    public ManagerTask(ScanState state, BluetoothLeScanner scanner, ScanCallback callback, ArrayList filters, ScanSettings settings) {
        type = 3;
        owner = state;
        option = scanner;
        target = callback;
        data = filters;
        extra = settings;
    }

    public ManagerTask(ElementContext context, AppMetadataParcel metadata, Bundle extras, ListCallback callback, String packageName) {
        type = 6;
        data = context;
        option = metadata;
        target = extras;
        owner = callback;
        extra = packageName;
    }

    /**
     * Type 7: data holds the AtomicReference that a waiting thread reads after this task notifies
     * it.
     */
    public ManagerTask(ServiceConnector connector, AtomicReference conditionalProps, String packageName, String query, AppMetadataParcel metadata) {
        type = 7;
        data = conditionalProps;
        extra = packageName;
        option = query;
        target = metadata;
        owner = connector;
    }

    /**
     * Type 8 falls to the default branch, which always reports to the callback in target.
     */
    public ManagerTask(ServiceConnector connector, String packageName, String query, AppMetadataParcel metadata, n0_2 callback) {
        type = 8;
        extra = packageName;
        data = query;
        option = metadata;
        target = callback;
        owner = connector;
    }

    @Override
    public final void run() {
        int i = type;
        // Reused by two branches: in case 1 it means every requested module is already known, and
        // in case 2 it means OpenCV is loaded.
        boolean modified = false;
        switch (i) {
            case 0: {
                try {
                    // Case 0 expects data to be a list of maps with string keys, owner the
                    // V8Manager, target the project config and option the container id.
                    ArrayList<Map<String, Object>> targetList = (ArrayList<Map<String, Object>>) data;
                    V8Manager animationManager = (V8Manager) owner;
                    Map<String, Object> projectConfig = (Map<String, Object>) target;
                    Number containerId = (Number) option;

                    ArrayList<AnimationController> animationList = new ArrayList<>();
                    Iterator<Map<String, Object>> iterator = targetList.iterator();

                    while (iterator.hasNext()) {
                        Map<String, Object> params = iterator.next();
                        String animId = (String) params.get("animationUID");
                        String targetId = (String) params.get("proxyId");
                        Map<String, Object> animProps = (Map<String, Object>) params.get("graphicProperties");

                        // Null results are skipped, so three entries with one null animation give
                        // a list of 2, and that count is what is passed on.
                        AnimationController animation = animationManager.createAnimation(animId, targetId, animProps, containerId, projectConfig);
                        if (animation != null) {
                            animationList.add(animation);
                        }
                    }

                    Integer size = animationList.size();
                    // The count and the list are handed to the UI thread together, so the UI-side
                    // work runs after every animation has been created here.
                    RemoteMessageParts logger = new RemoteMessageParts(this, size, animationList);
                    ThreadHelper.runOnUiThread(new DispatchRunnable(animationList, logger, 7));

                } catch (Exception e) {
                    // Any exception, including a cast failure from a malformed entry, ends the
                    // whole batch without rethrowing; if it happens before the dispatch, nothing
                    // is posted.
                    Logger2.get().getClass();
                }
                return;
            }

            case 1: {
                ModuleSyncTask syncTask = (ModuleSyncTask) owner;
                ArrayList<String> moduleIds = (ArrayList<String>) data;

                // A null or empty id list leaves the JSON null, which sends control to the failure
                // runnable in extra rather than attempting any download.
                String moduleIdsJson = null;
                if (moduleIds != null && moduleIds.size() > 0) {
                    moduleIdsJson = JsonUtils.toJson(moduleIds, null);
                }

                if (moduleIdsJson != null) {
                    Project publication = syncTask.getSyncInfo();

                    if (publication != null) {
                        w_2 repo = w_2.J();
                        String projectId = publication.projectId;
                        // When the sync info or this set is missing or empty, modified stays false
                        // and the download path is taken.
                        TreeSet<String> topics = repo.L(publication.version, projectId);

                        if (topics != null && topics.size() > 0) {
                            // True only if every requested id is in the set returned for this
                            // version and project; a single missing id forces a download.
                            modified = topics.containsAll(moduleIds);
                        }
                    }

                    if (!modified) {
                        // The key depends only on the module ids, so repeated requests for the
                        // same ids find the same registered task.
                        String key = DownloadTask.buildKey(0L, null, moduleIds);
                        DownloadRegistry registry = DownloadRegistry.getInstance();
                        DownloadTask downloadTask = registry.find(key);

                        // If a download with this key is already registered, this branch does
                        // nothing, and neither runnable in target or extra is run.
                        if (downloadTask == null) {
                            Project publicationData = syncTask.getSyncInfo();
                            if (publicationData != null) {
                                DownloadTask task = new DownloadTask(key, publicationData.projectId, publicationData.version, false);
                                // The listener holds this task and the JSON, so it can react to
                                // download events with the same data.
                                task.listener = new ModuleDownloadListener(this, moduleIdsJson);
                                
                                PublicationPrepareTask publicationTask = new PublicationPrepareTask(publicationData, task, moduleIds);
                                // Preparation runs on a background thread; this branch returns at
                                // once without waiting for it.
                                ThreadHelper.runInBackground(publicationTask);
                            }
                        }
                    } else {
                        // All modules are present, so the success runnable runs first and then the
                        // script is sent to the manager.
                        DownloadEventRunnable onSuccess = (DownloadEventRunnable) target;
                        onSuccess.run();
                        UiEventListener listener = syncTask.manager;
                        String scriptBody = syncTask.proxyId;
                        
                        // The literals are laid out so that, joined in order with proxy id p1,
                        // they read window.core.triggerFunction('p1', 'notifyModules', [ids
                        // JSON]); the null second argument is passed as is to executeScript.
                        StringBuilder sb = new StringBuilder("window.core.triggerFunction('");
                        
                        ((V8Manager) listener).executeScript(StringUtils.joinParts(sb, scriptBody, "', 'notifyModules', [", moduleIdsJson, "])"), null);
                    }
                } else {
                    // Reached only for a null or empty module id list.
                    DownloadEventRunnable onFailure = (DownloadEventRunnable) extra;
                    onFailure.run();
                }
                return;
            }

            case 2: {
                ScanPublication publication = (ScanPublication) target;
                ArrayList kpsList = (ArrayList) data;

                MarkerDetector detector = new MarkerDetector();
                // Fresh lists are installed before the OpenCV check, so even a detector that never
                // loads OpenCV has empty, non-null lists.
                detector.keyPoints = null;
                detector.descriptors = new ArrayList<>();
                detector.markerNames = new ArrayList<>();
                detector.markers = new ArrayList<>();
                detector.viewer = null;
                detector.keyPoints = kpsList;

                // Loads OpenCV once; the flag records whether loading succeeded
                synchronized (MarkerDetector.class) {
                    // A failed load leaves busy false, so the next task of this type tries
                    // initLocal again; once it has succeeded, later tasks skip loading.
                    if (MarkerDetector.busy) {
                        modified = true;
                    } else {
                        try {
                            MarkerDetector.busy = OpenCVLoader.initLocal();
                        } catch (Exception e) {
                            MarkerDetector.busy = false;
                        }
                        modified = MarkerDetector.busy;
                    }
                }

                // Feature extraction runs only when OpenCV is available; otherwise the detector is
                // still attached below, just without extracted data.
                if (modified) {
                    try {
                        detector.orb = ORB.create();
                        detector.descriptors.clear();
                        detector.markerNames.clear();
                        detector.markers.clear();

                        Iterator iterator = ((ArrayList) detector.keyPoints).iterator();
                        while (iterator.hasNext()) {
                            ArrayList pair = (ArrayList) iterator.next();
                            Mat grayImg = new Mat();
                            MatOfKeyPoint keypoints = new MatOfKeyPoint();
                            Mat descriptor = new Mat();
                            
                            // Flag 1 is OpenCV's IMREAD_COLOR; a missing or unreadable file yields
                            // an empty Mat, and that pair is skipped without an error.
                            Mat img = Imgcodecs.imread(((File) pair.get(1)).getPath(), 1);
                            if (!img.empty()) {
                                // Code 6 is OpenCV's COLOR_BGR2GRAY; ORB then runs on the gray
                                // image with an empty mask, filling keypoints and the descriptor
                                // matrix.
                                Imgproc.cvtColor(img, grayImg, 6);
                                detector.orb.detectAndCompute(grayImg, new Mat(), keypoints, descriptor);
                                
                                // The three lists grow together, one entry per readable image, so
                                // the same index refers to the same marker in each list.
                                detector.descriptors.add(grayImg);
                                detector.markerNames.add(keypoints);
                                detector.markers.add(descriptor);
                                
                                // Only the colour source is released; the gray image, keypoints
                                // and descriptors stay referenced by the detector.
                                img.release();
                            }
                        }
                    } catch (Exception e) {
                        // An exception stops the loop and clears busy and orb, so the next task
                        // reloads OpenCV; entries added before the failure stay in the lists.
                        MarkerDetector.busy = false;
                        detector.orb = null;
                    }
                }

                // The detector is attached and the BindResult completed on every path through this
                // case, whether or not OpenCV loaded or extraction failed.
                publication.scanner = detector;
                ((ScanPublication) target).scanner.viewer = new AssetDelegate(this, 14);
                ((BindResult) option).complete(null);
                return;
            }

            case 3: {
                ScanCallback callback = (ScanCallback) target;
                BluetoothLeScanner scanner = (BluetoothLeScanner) option;
                ScanState state = (ScanState) owner;

                try {
                    // A start while already scanning can fail, so the same callback is stopped
                    // first and the flag cleared.
                    if (state.scanning) {
                        BeaconLog.info("CycledLeScannerForLollipop", "Scanning already started stopping to avoid start failure.");
                        scanner.stopScan(callback);
                        state.scanning = false;
                    }
                    scanner.startScan((ArrayList) data, (ScanSettings) extra, callback);
                    // The flag is set only after startScan returns; if startScan throws after a
                    // stop, the flag stays false.
                    state.scanning = true;
                } catch (IllegalStateException e) {
                    BeaconLog.warn("CycledLeScannerForLollipop", "Cannot start scan. Bluetooth may be turned off.");
                } catch (NullPointerException e) {
                    BeaconLog.error(e, "CycledLeScannerForLollipop", "Cannot start scan. Unexpected NPE.");
                } catch (SecurityException e) {
                    StringBuilder sb = new StringBuilder("Cannot start scan.  Security Exception: ");
                    sb.append(e.getMessage());
                    BeaconLog.error("CycledLeScannerForLollipop", sb.toString(), e);
                }
                return;
            }

            case 4: {
                // Cancellation is checked before initialisation, again before the work runs and
                // once more before success is reported, so a cancel at any stage notifies the
                // holder instead of the callback.
                if (((TaskImpl) ((FrameProcessor) option).task).isCancelled()) {
                    ((SurfaceSyncHolder) target).notifyCancelled();
                    return;
                }
                try {
                    Object createdState;
                    try {
                        // The lazy value is created once; the initialized flag is set only after
                        // create returns, so a throwing provider leaves it unset and a later task
                        // tries again.
                        if (!((InitState) data).initialized.get()) {
                            synchronized (((InitState) data)) {
                                ((InitState) data).value = ((InitState) data).provider.create();
                            }
                            ((InitState) data).initialized.set(true);
                        }
                        if (((TaskImpl) ((FrameProcessor) option).task).isCancelled()) {
                            ((SurfaceSyncHolder) target).notifyCancelled();
                            return;
                        }
                        // The callable's result is what reaches onSuccess; a checked exception
                        // from call goes straight to the outer catch.
                        createdState = ((Callable) extra).call();
                    } catch (RuntimeException e) {
                        // Runtime failures from initialisation or the work are wrapped, so the
                        // failure callback receives an MlKitException with the original cause.
                        throw new MlKitException("Internal error has occurred when executing ML Kit tasks", e);
                    }
                    if (!((TaskImpl) ((FrameProcessor) option).task).isCancelled()) {
                        ((ChainedTask) owner).onSuccess(createdState);
                    } else {
                        ((SurfaceSyncHolder) target).notifyCancelled();
                    }
                } catch (Exception e) {
                    // Even after a failure, a cancelled task reports cancellation rather than the
                    // error.
                    if (((TaskImpl) ((FrameProcessor) option).task).isCancelled()) {
                        ((SurfaceSyncHolder) target).notifyCancelled();
                    } else {
                        ((ChainedTask) owner).onFailure(e);
                    }
                }
                return;
            }

            case 5: {
                // The result handler is created before the null check, but it is only used when a
                // product id is present.
                TaggedDispatcher resultHandler = new TaggedDispatcher(this, 22);
                String productId = (String) extra;
                // A null productId makes this case do nothing, with no query and no callback.
                if (productId != null) {
                    TaggedDispatcher hideKeyboardTask = new TaggedDispatcher(8);
                    
                    ProductParams unmatchedParameters = new ProductParams(1);
                    unmatchedParameters.productId = productId;
                    unmatchedParameters.productType = (String) target;

                    // Validation throws IllegalArgumentException out of run(): the type must be
                    // non-null and not first_party.
                    if ("first_party".equals(unmatchedParameters.productType)) {
                        throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                    }
                    if (unmatchedParameters.productId == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    if (unmatchedParameters.productType == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }

                    ProductItem productItem = new ProductItem(unmatchedParameters);
                    List<ProductItem> productList = Arrays.asList(productItem);

                    if (productList == null || productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }

                    // Types other than play_pass_subs are collected: a single subs product gives
                    // {subs}, size 1, which passes; a play_pass_subs product gives an empty set.
                    HashSet<String> productTypes = new HashSet<>();
                    Iterator<ProductItem> productIteratorInner = productList.iterator();
                    while (productIteratorInner.hasNext()) {
                        ProductItem entry = productIteratorInner.next();
                        if (!"play_pass_subs".equals(entry.productType)) {
                            productTypes.add(entry.productType);
                        }
                    }

                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }

                    // The product list is converted by s_2.p, and a null result is rejected before
                    // the query is built.
                    hideKeyboardTask.target = s_2.p(productList);
                    if (hideKeyboardTask.target == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }

                    // The query is asynchronous; results arrive through resultHandler, which holds
                    // this task.
                    UpdateDialogHolder skuDetailsParams = new UpdateDialogHolder(hideKeyboardTask);
                    ((BillingManager) owner).billingClient.queryAsync(skuDetailsParams, resultHandler);
                }
                return;
            }

            case 6: {
                Bundle extraParams = (Bundle) target;
                ListCallback params = (ListCallback) owner;
                String packageName = (String) extra;
                ConnectionCore billingClient = ((ElementContext) data).core;
                // The connection step runs before the URIs are collected; only a RemoteException
                // from the callback is caught here.
                billingClient.ensureConnected();
                List orderHistory = billingClient.collectTriggerUris(extraParams, (AppMetadataParcel) option);
                try {
                    // A RemoteException while delivering the list is logged with the package name
                    // and otherwise dropped.
                    params.onResult(orderHistory);
                } catch (RemoteException e) {
                    billingClient.getLogger().logger.warn("Failed to return trigger URIs for app", packageName, e);
                }
                return;
            }

            case 7: {
                AtomicReference purchaseList = (AtomicReference) data;
                // The reference is both the result slot and the monitor: notify in the finally
                // block needs this lock, and it wakes a thread waiting on the same object whether
                // the query succeeded or logged an error.
                synchronized (purchaseList) {
                    try {
                        try {
                            ServiceConnector connector = (ServiceConnector) owner;
                            ServiceBinder serviceBinder = connector.binder;
                            if (serviceBinder != null) {
                                if (TextUtils.isEmpty(null)) {
                                    AppMetadataParcel parcel = (AppMetadataParcel) target;
                                    // The binder's list is stored for the waiting reader; the
                                    // connector is disconnected after either query form when a
                                    // binder exists.
                                    List bundleList = serviceBinder.queryConditional((String) extra, (String) option, parcel);
                                    ((AtomicReference) data).set(bundleList);
                                } else {
                                    List bundleList = serviceBinder.queryConditionalLegacy(null, (String) extra, (String) option);
                                    ((AtomicReference) data).set(bundleList);
                                }
                                connector.disconnect();
                            } else {
                                // With no binder, an empty list is stored so the waiter reads a
                                // list rather than the previous contents.
                                SessionLog noLog = connector.host.log;
                                WebSession.checkLog(noLog);
                                noLog.logger.error("(legacy) Failed to get conditional properties; not connected to service", null, (String) extra, (String) option);
                                ((AtomicReference) data).set(Collections.emptyList());
                            }
                        } catch (RemoteException e) {
                            // A RemoteException also stores an empty list before the notify.
                            ServiceConnector connector = (ServiceConnector) owner;
                            SessionLog log = connector.host.log;
                            WebSession.checkLog(log);
                            log.logger.error("(legacy) Failed to get conditional properties; remote exception", null, (String) extra, e);
                            ((AtomicReference) data).set(Collections.emptyList());
                        }
                    } finally {
                        ((AtomicReference) data).notify();
                    }
                }
                return;
            }

            default: {
                // The list starts empty, so a missing binder or a remote error still delivers an
                // empty result.
                ArrayList<Bundle> resultBundles = new ArrayList<>();
                n0_2 session = (n0_2) target;
                String packageName = (String) extra;
                String query = (String) data;
                ServiceConnector connector = (ServiceConnector) owner;

                try {
                    ServiceBinder binder = connector.binder;
                    if (binder != null) {
                        // The raw list from the binder is converted by ResultSender.parseList
                        // before it is sent.
                        List jsonBundle = binder.queryConditional(packageName, query, (AppMetadataParcel) option);
                        resultBundles = ResultSender.parseList(jsonBundle);
                        connector.disconnect();
                    } else {
                        SessionLog noLog = connector.host.log;
                        WebSession.checkLog(noLog);
                        noLog.logger.warn("Failed to get conditional properties; not connected to service", packageName, query);
                    }
                } catch (RemoteException e) {
                    SessionLog errorLog = connector.host.log;
                    WebSession.checkLog(errorLog);
                    errorLog.logger.error("Failed to get conditional properties; remote exception", packageName, query, e);
                } finally {
                    // Results are sent in finally, so the callback in target receives a list on
                    // the handled paths, including a missing binder and a remote exception.
                    ResultSender qResults = connector.host.resultSender;
                    WebSession.checkComponent(qResults);
                    qResults.sendResults(session, resultBundles);
                }
                return;
            }
        }
    }
}
