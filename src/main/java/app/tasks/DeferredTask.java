/*
 * Bundles many unrelated deferred jobs into one Runnable: the int kind picks a branch in run(),
 * and four untyped slots carry that job's inputs. The constructors differ in which argument goes
 * to which slot, so a kind only works with the constructor whose layout matches its casts.
 * Branches cover script calls into an embedded engine, a page download with an offline fallback, a
 * non-blocking socket connect, camera binding, a download timeout, popup menu closing, saving a
 * data URI to public storage, socket event emission with acknowledgements, and analytics work such
 * as log events, upload batches, default event parameters and service calls. Some branches create
 * further tasks: kind 18 queues a kind 22 task on the service, and kinds 0, 11 and 13 pass this
 * task into callback objects.
 */
package app.tasks;

import app.analytics.service.AppMetadataParcel;
import analytics.ConfigFlags;
import analytics.ElementContext;
import app.analytics.service.Entry;
import app.analytics.service.EntryList;
import analytics.EventUtils;
import app.analytics.service.IEventListener;
import app.analytics.service.IntegerList;
import analytics.MeasurementService;
import analytics.MeasurementStore;
import app.analytics.service.PageLoader;
import app.analytics.service.PayloadEntry;
import analytics.ProtoUtils;
import analytics.QueuedBatch;
import app.analytics.service.ServiceBinder;
import app.analytics.service.ServiceConnector;
import app.analytics.service.SessionLog;
import app.analytics.service.TaskHost;
import analytics.TriggerUrisCallback;
import analytics.UploadBatchesCallback;
import app.analytics.service.WebSession;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.camera.core.impl.b1_2;
import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.o1_2;
import androidx.camera.core.impl.u1_2;
import androidx.camera.core.impl.x1_2;

import connect.ConnectCallback;

import asyncnet.PendingConnection;
import asyncnet.SocketHandle;
import asyncnet.SocketServer;

import app.pager.ResultHandler;

import cameraconfig.PreviewBuilder;
import cameraconfig.UseCaseBuilder;

import cameralifecycle.BoundCamera;
import cameralifecycle.CameraProviderHandle;

import camerause.AnalysisUseCase;
import app.publication2.CallbackTask;
import camerause.CaptureUseCase;
import camerause.FrameAnalyzer;
import camerause.LensSelector;
import camerause.PreviewUseCase;

import app.sensing.CameraListener;

import com.beingenious.pandahub.R;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j5_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackDispatcher;

import common.Preconditions;

import components.ScriptComponent;

import events.EventDispatcher;

import eventdata.EventDetails;

import events.EventRecord;

import app.io.IoUtils;

import async.PendingResult;

import helpers.ActivityTracker;
import app.notify.FileUtils;

import app.download.ErrorResult;
import app.download.Request;
import http.RequestState;
import http.ResponseFuture;

import httpcallbacks.ResponseCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import app.publication2.Project;

import listbuild.TagListBuilder;

import localecompat.LocaleListWrapper;

import logconfig.LogConfig;

import logging.EventType;
import logging.LocaleTagList;
import logging.LogEvent;
import logging.LogEventRecorder;
import logging.SdkInfo;
import logging.StreamCloser;

import logsetup.LogSetup;

import measurehost.ServiceHolder;

import menu.CascadingPopup;
import menu.MenuItemEntry;
import menu.MenuModel;
import menu.PopupInfo;

import app.dispatch2.MenuHost;

import futures.PendingOperation;

import org.json.JSONArray;

import app.packet.Packet;

import playservices.AvailabilityChecker;

import realtime.AckCallback;
import realtime.EventSocket;

import reporting.ConfigurationLocales;
import reporting.ListCursor;
import reporting.ListSupport;
import reporting.LocaleTagArray;
import app.bindings.Logger2;
import app.bindings.PooledObject;
import reporting.ReportInfo;
import reporting.ReportType;
import reporting.VersionConstants;

import state.BooleanHolder;

import app.packages.MessageTask;

import views.CameraComponentView;
import app.ui.PageView;

/**
 * Kinds 0 to 24 have their own branches; any other value falls through to the default branch,
 * which logs an automatic analytics event.
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(). The same slot holds different types for different kinds, so a
     * task built for one kind and run as another fails with a ClassCastException at the first
     * cast.
     */
    public final int kind;
    /**
     * The slot names are only positions, not roles; for example, kind 19 keeps its app id in
     * subject and its metadata in owner.
     */
    public final Object first;
    public final Object second;
    public final Object owner;
    public final Object subject;

    /**
     * Used for the log-event kinds 14 and 15: the enum lands in owner and the label in subject,
     * which matches the casts in recordLogEvent and recordPooledLogEvent.
     */
    public DeferredTask(Object first, Object second, Enum type, String subject, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = type;
        this.subject = subject;
    }

    /**
     * Escapes a value for use inside a quoted script string literal, as cases 0 and 1 do inside
     * single quotes. Backslash and both quote kinds get a leading backslash, and newline, return
     * and tab become letter escapes. For example, it's becomes it\'s. A null value returns null.
     */
    private static String escapeScriptString(String value) {
        if (value == null) {
            return null;
        }
        // Reserves 16 extra chars because escaping can only make the text longer.
        StringBuilder builder = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        builder.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Kind 14: fills a LogEvent from the recorder's app name, version and build level and from the
     * details' SDK version. It then stores the event in the request and sends it on the recorder's
     * transport. The event type is written into the details first, so it travels with the request.
     */
    private final void recordLogEvent() {
        LogEventRecorder recorder = (LogEventRecorder) first;
        u_2 request = (u_2) second;
        EventType type = (EventType) owner;
        String label = (String) subject;
        EventDetails details = (EventDetails) request.c;
        details.eventType = type;
        SdkInfo info = (SdkInfo) details.info;
        String version;
        // The SDK version is kept only when the info exists and its version is non-null and
        // non-empty; otherwise the event reports NA.
        if (info != null && (version = info.version) != null && !version.isEmpty()) {
            Preconditions.checkNotNull(version);
        } else {
            version = "NA";
        }
        LogEvent event = new LogEvent();
        event.appName = recorder.appName;
        event.appVersion = recorder.appVersion;
        LocaleTagList locales;
        // The locale tag list is built once from the system configuration and kept in a static
        // field. The class lock makes concurrent first calls build it only once, and this code
        // never rebuilds it afterwards.
        synchronized (LogEventRecorder.class) {
            locales = LogEventRecorder.cachedLocales;
            if (locales == null) {
                LocaleListWrapper localeList = ConfigurationLocales.localesOf(Resources.getSystem().getConfiguration());
                TagListBuilder builder = new TagListBuilder();
                for (int i = 0; i < localeList.locales.size(); i++) {
                    Locale locale = localeList.locales.get(i);
                    LogConfig config = LogSetup.defaultConfig;
                    builder.add(locale.toLanguageTag());
                }
                locales = builder.build();
                LogEventRecorder.cachedLocales = locales;
            }
        }
        event.locales = locales;
        event.isStandalone = Boolean.TRUE;
        event.sdkVersion = version;
        event.eventLabel = label;
        // Uses the install-id task's result when that task succeeded; otherwise it asks the
        // install-id source directly.
        event.installId = recorder.installIdTask.isSuccessful()
                ? (String) recorder.installIdTask.getResult()
                : recorder.installIdSource.fetch();
        event.apiLevel = 10;
        event.buildLevel = recorder.buildLevel;
        request.d = event;
        recorder.transport.send(request);
    }

    /**
     * Kind 15: same flow as recordLogEvent, but over the pooled recorder types. The report type is
     * written into the dispatcher, and the finished event is stored on the result before the
     * result is sent.
     */
    private final void recordPooledLogEvent() {
        PooledObject recorder = (PooledObject) first;
        ErrorResult result = (ErrorResult) second;
        ReportType type = (ReportType) owner;
        String label = (String) subject;
        EventDispatcher dispatcher = (EventDispatcher) result.dispatcher;
        dispatcher.reportType = type;
        ReportInfo info = (ReportInfo) dispatcher.info;
        String version;
        // Both a missing info and a null or empty version give NA.
        if (info != null) {
            version = info.version;
            int marker = VersionConstants.marker;
            if (version == null || version.isEmpty()) {
                version = "NA";
            }
        } else {
            version = "NA";
        }
        LogEvent event = new LogEvent();
        event.appName = recorder.appName;
        event.appVersion = recorder.appVersion;
        LocaleTagArray locales;
        // Builds the cached tag array once under the class lock, growing a plain Object array by
        // hand instead of using a list.
        synchronized (PooledObject.class) {
            locales = PooledObject.cachedLocales;
            if (locales == null) {
                LocaleListWrapper localeList = ConfigurationLocales.localesOf(Resources.getSystem().getConfiguration());
                Object[] tags = new Object[4];
                int index = 0;
                int count = 0;
                while (index < localeList.locales.size()) {
                    Locale locale = localeList.locales.get(index);
                    LogConfig config = LogSetup.defaultConfig;
                    String tag = locale.toLanguageTag();
                    int needed = count + 1;
                    int length = tags.length;
                    if (length < needed) {
                        // grow by about half, or to the next power of two when that is not enough
                        int newLength = length + (length >> 1) + 1;
                        // The power-of-two fallback applies only when half-growth still falls
                        // short. Appending one tag at a time grows the array 4 to 7 to 11 to 17,
                        // and newLength = length + length/2 + 1 always reaches needed = length +
                        // 1, so appends alone never take this branch.
                        if (newLength < needed) {
                            int highestOneBit = Integer.highestOneBit(count);
                            newLength = highestOneBit + highestOneBit;
                        }
                        // A negative length means the addition overflowed int, so it is clamped to
                        // the maximum int.
                        if (newLength < 0) {
                            newLength = Integer.MAX_VALUE;
                        }
                        tags = Arrays.copyOf(tags, newLength);
                    }
                    tags[count] = tag;
                    index++;
                    count = needed;
                }
                ListCursor cursor = ListSupport.cursor;
                // No locales gives the shared empty instance instead of a new zero-length array.
                if (count == 0) {
                    locales = LocaleTagArray.EMPTY;
                } else {
                    locales = new LocaleTagArray(tags, count);
                }
                PooledObject.cachedLocales = locales;
            }
        }
        event.locales = locales;
        event.isStandalone = Boolean.TRUE;
        event.sdkVersion = version;
        event.eventLabel = label;
        event.installId = recorder.installIdTask.isSuccessful()
                ? (String) recorder.installIdTask.getResult()
                : recorder.installIdSource.fetch();
        event.apiLevel = 10;
        event.buildLevel = recorder.buildLevel;
        result.event = event;
        recorder.transport.send(result);
    }

    /**
     * Kind 21: must run on the connector's worker thread after initialization. It builds app
     * metadata and queues a ManagerTask that carries name, value, metadata and the callback, to
     * run against the bound service.
     */
    private final void queryThroughManager() {
        ServiceConnector connector = ((AppMeasurementDynamiteService) owner).a.serviceConnector();
        n0_2 callback = (n0_2) first;
        String name = (String) subject;
        String value = (String) second;
        connector.checkOnWorkerThread();
        connector.checkInitialized();
        AppMetadataParcel metadata = connector.buildMetadata(false);
        connector.runOnService(new ManagerTask(connector, name, value, metadata, callback));
    }

    /**
     * Kind 22, queued by kind 18: asks the bound service to bundle the event for the app id in
     * subject, and resets the connector's idle timer when the call succeeds.
     */
    private final void sendEventForBundle() {
        n0_2 callback = (n0_2) second;
        ServiceConnector connector = (ServiceConnector) owner;
        byte[] bundled = null;
        try {
            ServiceBinder binder = connector.binder;
            // Without a binder nothing reaches the service; the error is logged and bundled stays
            // null.
            if (binder != null) {
                Entry event = (Entry) first;
                bundled = binder.bundleEvent((String) subject, event);
                connector.resetIdleTimer();
            } else {
                SessionLog log = ((WebSession) connector.host).log;
                WebSession.checkLog(log);
                log.error.log("Discarding data. Failed to send event to service to bundle");
            }
        } catch (RemoteException e) {
            SessionLog log = ((WebSession) connector.host).log;
            WebSession.checkLog(log);
            log.error.logWith(e, "Failed to send event to the service to bundle");
        } finally {
            // the caller always gets an answer, empty when bundling failed
            EventUtils eventUtils = ((WebSession) connector.host).eventUtils;
            WebSession.checkComponent(eventUtils);
            eventUtils.sendBytes(callback, bundled);
        }
    }

    /**
     * Kind 23: requests trigger URIs from the service with the Bundle options. The callback gets
     * the connector and the shared reference, through which the result reaches the waiting side.
     */
    private final void requestTriggerUris() {
        ServiceConnector connector = (ServiceConnector) subject;
        AtomicReference result = (AtomicReference) first;
        AppMetadataParcel metadata = (AppMetadataParcel) second;
        Bundle options = (Bundle) owner;
        // The request is issued while this thread holds the reference's monitor. On a remote
        // failure, notifyAll wakes the threads waiting on that monitor.
        synchronized (result) {
            try {
                ServiceBinder binder = connector.binder;
                if (binder != null) {
                    binder.requestTriggerUris(metadata, options, new TriggerUrisCallback(connector, result));
                    // A successful call resets the idle timer and returns without logging.
                    connector.resetIdleTimer();
                    return;
                }
                SessionLog log = ((WebSession) connector.host).log;
                WebSession.checkLog(log);
                log.error.log("Failed to request trigger URIs; not connected to service");
            } catch (RemoteException e) {
                SessionLog log = ((WebSession) connector.host).log;
                WebSession.checkLog(log);
                log.error.logWith(e, "Failed to request trigger URIs; remote exception");
                result.notifyAll();
            }
        }
    }

    /**
     * Kind 24: same pattern as requestTriggerUris, but it passes the IntegerList request and an
     * UploadBatchesCallback to fetch upload batches.
     */
    private final void requestUploadBatches() {
        ServiceConnector connector = (ServiceConnector) subject;
        AtomicReference result = (AtomicReference) first;
        AppMetadataParcel metadata = (AppMetadataParcel) second;
        IntegerList request = (IntegerList) owner;
        synchronized (result) {
            try {
                ServiceBinder binder = connector.binder;
                if (binder != null) {
                    binder.requestUploadBatches(metadata, request, new UploadBatchesCallback(connector, result));
                    connector.resetIdleTimer();
                    return;
                }
                SessionLog log = ((WebSession) connector.host).log;
                WebSession.checkLog(log);
                log.error.log("[sgtm] Failed to get upload batches; not connected to service");
            } catch (RemoteException e) {
                SessionLog log = ((WebSession) connector.host).log;
                WebSession.checkLog(log);
                log.error.logWith(e, "[sgtm] Failed to get upload batches; remote exception");
                result.notifyAll();
            }
        }
    }

    @Override
    public final void run() {
        // Each branch returns after its work, so no case falls through into the next.
        switch (kind) {
            // Kind 0: evaluates a createWorld call with the escaped name in subject and hands the
            // outcome to a ResultHandler of type 1 that holds this task.
            case 0:
                ((WorldViewHolder) owner).worldManager.execute(
                        android.support.v4.media.session.a_2.y(new StringBuilder("window.core.createWorld('"),
                                escapeScriptString((String) subject), "')"),
                        new ResultHandler(this, 1));
                return;
            // Kind 1: settles an animation request by name, either marking a pending one or
            // triggering the animate event.
            case 1: {
                String name = (String) subject;
                PSCV8Manager manager = (PSCV8Manager) owner;
                HashMap pending = manager.pendingAnimations;
                // A name still listed in pendingAnimations only sets the BooleanHolder to true and
                // is removed from the list, so no script call is made.
                if (pending != null && pending.containsKey(name)) {
                    ((BooleanHolder) first).value = Boolean.TRUE;
                    manager.pendingAnimations.remove(name);
                } else {
                    // Otherwise the name's callback entry is dropped, and an animate event is
                    // triggered for the escaped value in second.
                    Map callbacks = manager.animationCallbacks;
                    if (callbacks != null) {
                        callbacks.remove(name);
                    }
                    Logger2.getInstance();
                    manager.evaluate("window.core.triggerEvent('" + escapeScriptString((String) second) + "', 'animate')",
                            null);
                }
                return;
            }
            // Kinds 2, 4, 5 and 6 forward the two strings in subject and first, plus a string,
            // number, list or untyped value, to the matching manager method.
            case 2:
                ((V8VoidCallbackDispatcher) owner).manager.sendString((String) subject, (String) first, (String) second);
                return;
            // Kind 3: applies the value and change maps to the component named in subject; a name
            // the manager cannot find is skipped silently.
            case 3: {
                PSCV8Manager manager = ((V8VoidCallbackDispatcher) owner).manager;
                String name = (String) subject;
                Map values = (Map) first;
                Map changes = (Map) second;
                ScriptComponent component = manager.findComponent(name);
                if (component != null) {
                    component.applyChanges(values, changes);
                }
                return;
            }
            case 4:
                ((V8VoidCallbackDispatcher) owner).manager.sendNumber((String) subject, (String) first, (Number) second);
                return;
            case 5:
                ((V8VoidCallbackDispatcher) owner).manager.sendList((String) subject, (String) first, (ArrayList) second);
                return;
            case 6:
                ((V8VoidCallbackDispatcher) owner).manager.sendValue((String) subject, (String) first, second);
                return;
            // Kind 7: shows a page file named by subject from the app files directory, and
            // refreshes it from the URL in second when a network is available.
            case 7: {
                Context context = (Context) first;
                PageView page = (PageView) owner;
                FileOutputStream output = null;
                File file = new File(context.getFilesDir(), (String) subject);
                File partial = new File(file.getPath() + ".part");
                try {
                    // A null active network, or one that is neither connected nor connecting,
                    // counts as offline.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                        // offline: fall back to a copy downloaded earlier
                        if (file.exists()) {
                            page.loadFile(file);
                            return;
                        }
                        // At this point the file does not exist, so nothing is loaded and the page
                        // stays empty.
                        file.delete();
                        return;
                    }
                    // The download goes to a separate file and replaces the cached copy only once
                    // it is complete, so a failed download leaves the cached copy intact.
                    output = new FileOutputStream(partial);
                    // getInputStream throws on connection failures, and HttpURLConnection also
                    // throws there for HTTP error statuses; both land in the catch below.
                    HttpURLConnection connection = (HttpURLConnection) new URL((String) second).openConnection();
                    byte[] buffer = new byte[1024];
                    InputStream input = new BufferedInputStream(connection.getInputStream());
                    while (true) {
                        int read = input.read(buffer);
                        // read returns -1 at the end of the stream; a read of 0 is also treated as
                        // the end.
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    // Closing before the rename makes sure all bytes are written. The second close
                    // in finally then has no effect, because FileOutputStream ignores repeated
                    // closes.
                    output.close();
                    if (!partial.renameTo(file)) {
                        throw new IOException("Could not replace " + file.getPath());
                    }
                    page.loadFile(file);
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e("DeferredTask", "Error while downloading page", e);
                    partial.delete();
                    if (file.exists()) {
                        page.loadFile(file);
                    }
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception e) {
                            Logger2.getInstance();
                        }
                    }
                }
                return;
            }
            // Kind 8: starts a non-blocking connect for the pending connection, but only if it has
            // not been cancelled.
            case 8: {
                PendingConnection connection = (PendingConnection) subject;
                if (!connection.isCancelled()) {
                    connection.callback = (ConnectCallback) first;
                    SocketChannel channel = null;
                    SelectionKey key = null;
                    try {
                        SocketChannel opened = SocketChannel.open();
                        connection.channel = opened;
                        channel = opened;
                        opened.configureBlocking(false);
                        // The value 8 is SelectionKey.OP_CONNECT. Attaching the connection lets
                        // the selector loop find it when the connect completes.
                        key = opened.register(((SocketServer) owner).selectorHolder.selector, 8);
                        key.attach(connection);
                        // On a non-blocking channel connect may return before the connection is
                        // established, which is why the key is registered first.
                        opened.connect((InetSocketAddress) second);
                    } catch (Throwable e) {
                        // On any failure the key is cancelled, the channel is closed, and the
                        // connection is completed with the cause wrapped in a RuntimeException.
                        if (key != null) {
                            key.cancel();
                        }
                        StreamCloser.closeQuietly(channel);
                        connection.complete(new RuntimeException(e), null, null);
                    }
                }
                return;
            }
            // Kind 9: binds preview, capture and analysis use cases for the view in second to the
            // current activity's lifecycle. It stores the capture and the bound camera under the
            // key in subject.
            case 9:
                try {
                    ((CameraListener) owner).cameraProvider = (CameraProviderHandle) ((PendingResult) first).get();
                    PreviewBuilder previewBuilder = new PreviewBuilder(3);
                    x1_2 previewConfig = new x1_2(u1_2.b((o1_2) previewBuilder.options));
                    e1_2.e(previewConfig);
                    PreviewUseCase preview = new PreviewUseCase(previewConfig);
                    preview.surfaceExecutor = PreviewUseCase.DEFAULT_SURFACE_EXECUTOR;
                    preview.setSurfaceProvider(
                            ((CameraComponentView) second).getInternalCameraView().getSurfaceProvider());
                    CaptureUseCase capture = new UseCaseBuilder(2).build();
                    ((CameraListener) owner).captures.put((String) subject, capture);
                    UseCaseBuilder analysisBuilder = new UseCaseBuilder(1);
                    analysisBuilder.options.g(b1_2.b, 0);
                    b1_2 analysisConfig = new b1_2(u1_2.b(analysisBuilder.options));
                    e1_2.e(analysisConfig);
                    AnalysisUseCase analysis = new AnalysisUseCase(analysisConfig);
                    ExecutorService executor = ((CameraListener) owner).analysisExecutor;
                    FrameAnalyzer frameProcessor = ((CameraComponentView) second).getFrameProcessor();
                    synchronized (analysis.analyzerLock) {
                        analysis.analyzerHolder.setAnalyzer(executor, frameProcessor);
                        // notifyActive runs only when no analyzer was subscribed before, that is,
                        // on the first analyzer set on this use case.
                        if (analysis.subscribedAnalyzer == null) {
                            analysis.notifyActive();
                        }
                        analysis.subscribedAnalyzer = frameProcessor;
                    }
                    // Any lens position other than exactly back selects the front camera.
                    LensSelector lens = ((CameraComponentView) second).getLensPosition().equals("back")
                            ? LensSelector.BACK
                            : LensSelector.FRONT;
                    PSCProjectFolderActivity activity = ActivityTracker.currentActivity();
                    BoundCamera camera = ((CameraListener) owner).cameraProvider.bindToLifecycle(activity, lens,
                            preview, capture, analysis);
                    ((CameraListener) owner).cameras.put((String) subject, camera);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Kind 10: timeout path for a download. It cancels the pending operation and closes
            // its socket when one is present, then reports a TimeoutException through
            // TaskHost.handleFailure. The failure is reported even when there was no operation to
            // cancel.
            case 10: {
                ErrorResult state = (ErrorResult) subject;
                PendingOperation operation = (PendingOperation) state.result;
                if (operation != null) {
                    operation.cancel();
                    net.DataSocket socket = state.socket;
                    if (socket != null) {
                        socket.close();
                    }
                }
                TaskHost.handleFailure((app.download.DownloadTask) first, new TimeoutException(), null, (Request) second,
                        (app.callbacks.ErrorCallback) owner);
                return;
            }
            // Kind 11: passes the project's version and id to the tracker's r. The project is
            // loaded with a CallbackTask of type 2 only when T on the same pair returns true.
            case 11: {
                com.google.firebase.messaging.w_2 tracker = com.google.firebase.messaging.w_2.J();
                Project job = (Project) owner;
                String tag = job.projectId;
                long timestamp = job.version;
                tracker.r(timestamp, tag);
                if (com.google.firebase.messaging.w_2.J().T(timestamp, tag)) {
                    Project.load(job, new CallbackTask(this, 2));
                }
                return;
            }
            // Kind 12: closes the parent menu recorded in subject, if there is one, then performs
            // the item's action only when the item is enabled and has a submenu.
            case 12: {
                CascadingPopup popup = (CascadingPopup) ((MenuHost) owner).popup;
                MenuItemEntry item = (MenuItemEntry) first;
                PopupInfo info = (PopupInfo) subject;
                if (info != null) {
                    // closingMenus is true only while that menu closes and is reset right after
                    // the close.
                    popup.closingMenus = true;
                    info.menu.close(false);
                    popup.closingMenus = false;
                }
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuModel) second).performItemAction(item, null, 4);
                }
                return;
            }
            // Kind 13: writes the data URI in subject to a temporary file and copies it to public
            // storage under a name built from first and the MIME type in second. It then posts a
            // success or error message on the UI thread and deletes the temporary file.
            case 13: {
                String mimeType = (String) second;
                PSCProjectFolderActivity activity = (PSCProjectFolderActivity) owner;
                String fileName = (String) first;
                try {
                    File file = FileUtils.tempFileFromDataUri(activity, (String) subject);
                    String extension;
                    // The extension comes from the last dot in the name, else from the MIME type,
                    // else .dat. For example, report.pdf gives .pdf and keeps its name, while
                    // photo with an unmapped MIME type becomes photo.dat.
                    if (fileName != null && fileName.lastIndexOf('.') != -1) {
                        extension = fileName.substring(fileName.lastIndexOf('.'));
                    } else {
                        extension = null;
                    }
                    if (extension == null) {
                        extension = FileUtils.extensionFor(mimeType);
                        if (extension == null) {
                            extension = ".dat";
                        }
                    }
                    String directory = FileUtils.publicDirectoryFor(mimeType);
                    Uri collection = FileUtils.collectionUriFor(mimeType);
                    String targetName = !fileName.contains(".") ? fileName.concat(extension) : fileName;
                    boolean saved = true;
                    // API level 29 and above save through the media collection. Lower levels copy
                    // into the public directory directly and ask the media scanner to index the
                    // new path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        saved = FileUtils.saveToCollection(activity, file, targetName, (String) second, collection,
                                directory);
                    } else {
                        File externalFilesDir = activity.getExternalFilesDir(directory);
                        if (!externalFilesDir.exists()) {
                            externalFilesDir.mkdirs();
                        }
                        String[] paths = new String[1];
                        String targetPath = Environment.getExternalStoragePublicDirectory(directory) + File.separator
                                + targetName;
                        File target = new File(targetPath);
                        try {
                            IoUtils.copy(file, target);
                            paths[0] = target.toString();
                            MediaScannerConnection.scanFile(activity, paths, null, null);
                        } catch (IOException e) {
                            Log.e("PSCProjectFolderActivity", "Error while copying file to destination", e);
                            // A failed copy turns the result message into an error.
                            saved = false;
                        }
                    }
                    if (saved) {
                        activity.runOnUiThread(new MessageTask(R.string.file_save_success, 5, this));
                    } else {
                        activity.runOnUiThread(new MessageTask(R.string.file_save_error, 5, this));
                    }
                    // The temporary file is removed whichever message was posted; a failed delete
                    // is only logged.
                    if (file.exists() && !file.delete()) {
                        Log.e("PSCProjectFolderActivity",
                                "Failed to delete temporary file: " + file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    // If the temporary file cannot be created, saving and cleanup are skipped and
                    // only the error message is shown.
                    Log.e("PSCProjectFolderActivity", "Error while creating temp file from content", e);
                    activity.runOnUiThread(new MessageTask(R.string.file_save_error, 5, this));
                }
                return;
            }
            // Kinds 14 and 15 delegate to the two log-event helpers.
            case 14:
                recordLogEvent();
                return;
            case 15:
                recordPooledLogEvent();
                return;
            // Kind 16: emits an event. The array holds the event name followed by each argument,
            // and it is wrapped in a packet of type 2.
            case 16: {
                JSONArray array = new JSONArray();
                array.put((String) subject);
                Object[] args = (Object[]) first;
                if (args != null) {
                    for (Object arg : args) {
                        array.put(arg);
                    }
                }
                Packet packet = new Packet(2, array);
                // With an ack callback, the callback is stored under the current id, the packet
                // carries that id, and then the counter advances. For example, id 5 stores the
                // callback at 5, tags the packet 5 and leaves 6 for the next emit.
                if (second != null) {
                    EventSocket.logger.fine(String.format("emitting packet with ack id %d",
                            Integer.valueOf(((EventSocket) owner).nextAckId)));
                    EventSocket socket = (EventSocket) owner;
                    socket.pendingAcks.put(socket.nextAckId, (AckCallback) second);
                    packet.dataIndex = ((EventSocket) owner).nextAckId++;
                }
                // While the socket is disconnected, packets wait in outgoingBuffer instead of
                // being sent.
                if (((EventSocket) owner).connected) {
                    ((EventSocket) owner).sendPacket(packet);
                } else {
                    ((EventSocket) owner).outgoingBuffer.add(packet);
                }
                return;
            }
            // Kind 17: collects queued upload batches for the app, filters them by destination
            // backoff and retry timing, rewrites each payload, and returns the list to the
            // listener.
            case 17: {
                ElementContext context = (ElementContext) first;
                String appId = (String) subject;
                IntegerList request = (IntegerList) second;
                IEventListener listener = (IEventListener) owner;
                MeasurementService service = context.service;
                // The service must be started, on its worker thread, and have storage ready before
                // the store is read.
                service.ensureStarted();
                service.scheduler().checkOnWorkerThread();
                service.checkStorageReady();
                MeasurementStore store = service.store;
                MeasurementService.checkRegistered(store);
                // MAX_QUEUED_BATCHES caps how many batches one call reads.
                List batches = store.queuedBatches(appId, request, (Integer) ConfigFlags.MAX_QUEUED_BATCHES.get(null));
                ArrayList uploads = new ArrayList<>();
                for (QueuedBatch batch : (List<QueuedBatch>) batches) {
                    String url = batch.url;
                    long lastUploadMillis = batch.lastUploadMillis;
                    long rowId = batch.rowId;
                    // Batches whose destination is in backoff are skipped for this call.
                    if (!service.isDestinationReady(appId, url)) {
                        service.log().verbose.logTriple(
                                "[sgtm] batch skipped due to destination in backoff. appId, rowId, url", appId, rowId,
                                batch.url);
                        continue;
                    }
                    int retries = batch.retryCount;
                    // A retry count of zero is a first attempt and bypasses all timing checks.
                    if (retries > 0) {
                        // Batches past MAX_UPLOAD_RETRIES are skipped here; this code does not
                        // remove them.
                        if (retries > ((Integer) ConfigFlags.MAX_UPLOAD_RETRIES.get(null)).intValue()) {
                            service.log().verbose.logTriple(
                                    "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                    appId, rowId, lastUploadMillis);
                            continue;
                        }
                        long baseDelay = (Long) ConfigFlags.RETRY_BASE_DELAY.get(null);
                        // The decrement makes the first retry wait exactly the base delay. With a
                        // base of 1000 ms, a retry count of 3 gives 1000 × 4 = 4000 ms, unless the
                        // maximum delay is smaller.
                        retries--;
                        Long maxDelay = (Long) ConfigFlags.RETRY_MAX_DELAY.get(null);
                        // exponential backoff per failed attempt, capped
                        long delay = Math.min(baseDelay * (1L << retries), maxDelay.longValue());
                        service.clock();
                        // A batch is skipped while its last upload time plus the delay is still in
                        // the future.
                        if (System.currentTimeMillis() < lastUploadMillis + delay) {
                            service.log().verbose.logTriple(
                                    "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                    appId, rowId, lastUploadMillis);
                            continue;
                        }
                    }
                    // Headers are copied into a Bundle as string pairs so they can travel in the
                    // returned entry.
                    Bundle headers = new Bundle();
                    for (Map.Entry entry : (Set<Map.Entry>) (Set) batch.headers.entrySet()) {
                        headers.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    PayloadEntry upload = new PayloadEntry(batch.rowId, batch.payload.a(), batch.url, headers,
                            batch.uploadType.code(), batch.creationTime, "");
                    try {
                        // Parses the payload, passes the current time to f0 on each inner
                        // element's builder, writes each element back at the same index, and
                        // re-serializes the whole payload.
                        j5_2 builder = (h3_2) ProtoUtils.mergeFrom(i3_2.w(), upload.payload);
                        for (int i = 0; i < ((i3_2) builder.b).q(); i++) {
                            j5_2 bundleBuilder = (com.google.android.gms.internal.measurement.j3_2) ((i3_2) builder.b)
                                    .r(i).i();
                            service.clock();
                            long currentTimeMillis = System.currentTimeMillis();
                            bundleBuilder.b();
                            ((k3_2) bundleBuilder.b).f0(currentTimeMillis);
                            builder.b();
                            ((i3_2) builder.b).y(i, (k3_2) bundleBuilder.e());
                        }
                        upload.payload = ((i3_2) builder.e()).a();
                        // Debug text is added only when verbose logging (level 2) is enabled for
                        // the service's tag.
                        if (Log.isLoggable(service.log().logTag(), 2)) {
                            ProtoUtils protoUtils = service.protoUtils;
                            MeasurementService.checkRegistered(protoUtils);
                            upload.debugText = protoUtils.describe((i3_2) builder.e());
                        }
                    } catch (t5_2 e) {
                        service.log().warn.logWith(appId, "Failed to parse queued batch. appId");
                        continue;
                    }
                    uploads.add(upload);
                }
                // The listener is called even when every batch was skipped, and then receives an
                // empty list.
                EntryList result = new EntryList(uploads);
                try {
                    listener.onBatches(result);
                    service.log().verbose.logPair("[sgtm] Sending queued upload batches to client. appId, count",
                            appId, uploads.size());
                } catch (RemoteException e) {
                    service.log().error.logPair("[sgtm] Failed to return upload batches for app", appId, e);
                }
                return;
            }
            // Kind 18: when the availability check returns a nonzero code, the callback at once
            // gets an empty byte array. Otherwise a kind 22 task is queued on the service and
            // answers the callback later.
            case 18: {
                ServiceConnector connector = ((AppMeasurementDynamiteService) owner).a.serviceConnector();
                n0_2 callback = (n0_2) first;
                Entry event = (Entry) second;
                String appId = (String) subject;
                connector.checkOnWorkerThread();
                connector.checkInitialized();
                WebSession session = (WebSession) connector.host;
                EventUtils eventUtils = session.eventUtils;
                WebSession.checkComponent(eventUtils);
                WebSession eventHost = (WebSession) eventUtils.host;
                if (AvailabilityChecker.INSTANCE.availabilityCode(eventHost.context, 12451000) != 0) {
                    SessionLog log = session.log;
                    WebSession.checkLog(log);
                    log.warn.log("Not bundling data. Service unavailable or out of date");
                    EventUtils utils = session.eventUtils;
                    WebSession.checkComponent(utils);
                    utils.sendBytes(callback, new byte[0]);
                } else {
                    // The constructor with a String third parameter is chosen here, so connector
                    // goes to owner, event to first, appId to subject and callback to second,
                    // exactly as sendEventForBundle reads them.
                    connector.runOnService(new DeferredTask(connector, event, appId, callback, 22));
                }
                return;
            }
            // Kind 19: stores or clears the app's default event parameters, then backfills them
            // into earlier events when the conditions below hold.
            case 19: {
                ElementContext context = (ElementContext) first;
                Bundle params = (Bundle) second;
                String appId = (String) subject;
                AppMetadataParcel metadata = (AppMetadataParcel) owner;
                MeasurementService service = context.service;
                boolean clearWhenEmpty = service.config().isEnabled(null, ConfigFlags.CLEAR_EMPTY_DEFAULT_PARAMS);
                // An empty bundle deletes the stored row only when the flag is enabled; with the
                // flag off, even an empty bundle is saved.
                if (params.isEmpty() && clearWhenEmpty) {
                    MeasurementStore store = service.store;
                    MeasurementService.checkRegistered(store);
                    store.checkOnWorkerThread();
                    store.checkInitialized();
                    try {
                        store.database().execSQL("delete from default_event_params where app_id=?",
                                new String[]{appId});
                    } catch (SQLiteException e) {
                        SessionLog log = ((WebSession) store.host).log;
                        WebSession.checkLog(log);
                        log.error.logWith(e, "Error clearing default event params");
                    }
                } else {
                    MeasurementStore store = service.store;
                    MeasurementService.checkRegistered(store);
                    WebSession session = (WebSession) store.host;
                    store.checkOnWorkerThread();
                    store.checkInitialized();
                    // The parameters are serialized by wrapping them in an event record named dep
                    // with zero timestamps.
                    EventRecord record = new EventRecord((WebSession) store.host, "", appId, "dep", 0L, 0L, params);
                    ProtoUtils protoUtils = store.service.protoUtils;
                    MeasurementService.checkRegistered(protoUtils);
                    byte[] data = protoUtils.toEventProto(record).a();
                    SessionLog log = session.log;
                    WebSession.checkLog(log);
                    log.verbose.logPair("Saving default event parameters, appId, data size", appId, data.length);
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("parameters", data);
                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                        // clashes on a unique constraint is replaced. insertWithOnConflict returns
                        // -1 when the insert fails.
                        if (store.database().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                            WebSession.checkLog(log);
                            log.error.logWith(SessionLog.safeAppId(appId),
                                    "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        WebSession.checkLog(log);
                        log.error.logPair("Error storing default event parameters. appId",
                                SessionLog.safeAppId(appId), e);
                    }
                    MeasurementStore eventStore = service.store;
                    MeasurementService.checkRegistered(eventStore);
                    long since = metadata.firstTouchTime;
                    try {
                        // Backfill runs only when, since the first-touch time, no event without a
                        // leading underscore exists and at least one underscore-prefixed event
                        // does. The '!' escape makes LIKE match the underscore literally instead
                        // of as a wildcard.
                        if (eventStore.queryLong(
                                "select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;",
                                new String[]{appId, String.valueOf(since)}, 0L) > 0L) {
                            return;
                        }
                        if (eventStore.queryLong(
                                "select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;",
                                new String[]{appId, String.valueOf(since)}, 0L) <= 0L) {
                            return;
                        }
                    } catch (SQLiteException e) {
                        SessionLog storeLog = ((WebSession) eventStore.host).log;
                        WebSession.checkLog(storeLog);
                        storeLog.error.logWith(e, "Error checking backfill conditions");
                        return;
                    }
                    MeasurementStore backfillStore = service.store;
                    MeasurementService.checkRegistered(backfillStore);
                    backfillStore.backfillDefaultParams(appId, since, null, params);
                }
                return;
            }
            // Kind 20: like queryThroughManager, but it reaches the connector through the loader's
            // host and passes the AtomicReference, so the result lands there instead of in a
            // callback.
            case 20: {
                String name = (String) subject;
                String value = (String) second;
                ServiceConnector connector = ((WebSession) ((PageLoader) owner).host).serviceConnector();
                AtomicReference result = (AtomicReference) first;
                connector.checkOnWorkerThread();
                connector.checkInitialized();
                AppMetadataParcel metadata = connector.buildMetadata(false);
                connector.runOnService(new ManagerTask(connector, result, name, value, metadata));
                return;
            }
            case 21:
                queryThroughManager();
                return;
            case 22:
                sendEventForBundle();
                return;
            case 23:
                requestTriggerUris();
                return;
            case 24:
                requestUploadBatches();
                return;
            default: {
                // Any other kind, including negative values and values above 24, builds an event
                // with origin auto at the current time and logs it for the app id in subject.
                MeasurementService service = (MeasurementService) ((ServiceHolder) owner).service;
                EventUtils eventUtils = service.eventUtils();
                service.clock();
                long currentTimeMillis = System.currentTimeMillis();
                String appId = (String) subject;
                Entry event = eventUtils.buildEvent((String) first, (Bundle) second, "auto", currentTimeMillis, false);
                Preconditions.checkNotNull(event);
                service.logEvent(appId, event);
                return;
            }
        }
    }

    /**
     * General constructor. Its argument order differs from the field order, so callers must match
     * the slot layout that their kind expects.
     */
    public DeferredTask(Object owner, Object subject, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.first = first;
        this.second = second;
    }

    /**
     * Chosen over the general constructor when the fourth argument is statically a String.
     */
    public DeferredTask(Object owner, Object first, Object second, String subject, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.subject = subject;
    }

    /**
     * Chosen when the third argument is statically a String, as in the kind 22 task that kind 18
     * creates.
     */
    public DeferredTask(Object owner, Object first, String subject, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.subject = subject;
        this.second = second;
    }

    /**
     * Builds a kind 19 task.
     */
    public DeferredTask(ElementContext context, Bundle params, String appId, AppMetadataParcel metadata) {
        this.kind = 19;
        this.first = context;
        this.second = params;
        this.subject = appId;
        this.owner = metadata;
    }

    /**
     * Builds a kind 17 task.
     */
    public DeferredTask(ElementContext context, String appId, IntegerList request, IEventListener listener) {
        this.kind = 17;
        this.first = context;
        this.subject = appId;
        this.second = request;
        this.owner = listener;
    }

    /**
     * For kinds 23 and 24. The Parcelable goes to owner and must be a Bundle for kind 23 or an
     * IntegerList for kind 24.
     */
    public DeferredTask(ServiceConnector connector, AtomicReference reference, AppMetadataParcel metadata,
            Parcelable parcelable, int kind) {
        this.kind = kind;
        this.subject = connector;
        this.first = reference;
        this.second = metadata;
        this.owner = parcelable;
    }

    /**
     * Builds a kind 20 task.
     */
    public DeferredTask(PageLoader loader, AtomicReference reference, String name, String value) {
        this.kind = 20;
        this.first = reference;
        this.subject = name;
        this.second = value;
        this.owner = loader;
    }

    /**
     * Builds a kind 10 task.
     */
    public DeferredTask(TaskHost host, ErrorResult state, app.download.DownloadTask future, Request request,
            app.callbacks.ErrorCallback callback) {
        this.kind = 10;
        this.subject = state;
        this.first = future;
        this.second = request;
        this.owner = callback;
    }
}
