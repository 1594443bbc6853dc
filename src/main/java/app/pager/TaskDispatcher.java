/*
 * Carries one of many small jobs as a Runnable: the integer taskId picks a branch in run(), and
 * the three untyped slots first, second and owner hold whatever that branch casts them to, such as
 * a manager and a script, a camera frame and a detector, or a product and a billing manager.
 * Callers build an instance with the constructor whose argument order fits their data, then hand
 * it to a thread, handler, UI loop or animation frame. Several branches build further instances
 * with other ids and schedule them in turn, as case 2 does with the copy job of task 20. The jobs
 * cover script-bridge calls, file saving and haptics, barcode and beacon scanning, host lookup,
 * list refresh, app bar flings, billing, push acknowledgements, startup cache loading and
 * analytics logging with rule evaluation. State lives in the objects held in the slots and in
 * shared singletons, not in this class.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Toast;

import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.DeferredAction;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.service.AnalyticsEngine;
import app.analytics.service.AppMetadataParcel;
import app.analytics.service.BundleHolder;
import app.analytics.service.CompositeEntry;
import app.analytics.service.ConfigStore;
import app.analytics.service.Entry;
import app.analytics.service.EventNames;
import analytics.EventUtils;
import app.analytics.service.ServiceBinder;
import app.appbar.HeaderScrollBehavior;
import tasks.TaskImpl;
import app.background.BackgroundRunner;
import scan.BeaconScanner;
import app.beacon.ScanPacket;
import scanning.ScanState;
import app.beacons.Beacon;
import app.beacons.BeaconParser;
import app.billing.BillingListener;
import app.billing.BillingRunner;
import billing.ProductDetails;
import purchase.ProductParams;
import app.billing.QueryRunnable;
import app.bindings.Logger2;
import app.bridge.CompletionHandler;
import app.bridge.NativeBridge;
import cache.PublicationCache;
import app.callbacks.ValueCallback;
import registry.ChannelRegistry;
import app.combine.CombinedPromise;
import app.common.CameraFrame;
import app.common.OptionsBuilder;
import app.download.PublicationManager;
import app.download.UriHolder;
import app.tasks.DeferredTask;
import app.detect.BarcodeClient;
import app.diff.DiffCallback;
import app.dispatch3.TaggedDispatcher;
import tasks.DispatchRunnable;
import app.files.FileManager;
import launch.ActivityLaunchBuilder;
import app.frames.FrameImage;
import app.util.MultiHelper;
import app.io.IoUtils;
import app.listeners.TaggedCallback;
import app.logfactory.LogFactory;
import compat.LogSink;
import logging.BeaconLog;
import app.network.HostResolver;
import app.notify.FileUtils;
import app.notify.PscHelper;
import app.notify.ThreadHelper;
import intents.IntentBundlePair;
import app.parcel2.TaskUtils;
import app.sensing.PermissionCallback;
import binding.BindResult;
import app.promise.DeferredManagerBase;
import app.element.Element;
import publications.PublicationsAdapter;
import publications.PublicationsUpdater;
import app.purchases.ResponseHandler;
import app.concurrent2.DelayedRender;
import app.results.BarcodeHit;
import app.rpc.ExecutorHolder;
import app.rpc.IntentMessage;
import app.rpc.MessageRequest;
import app.rpc.MessengerClient;
import app.rules.EesResult;
import app.runtime.ActionRunnable;
import app.scanner.LollipopLeScanner;
import app.holder.SessionStore;
import app.wrapper.ResultCallback;
import app.billing.BillingManager;
import app.tasks.ResourceRunnable;
import app.transitions.ViewState;
import app.ui.BarcodeFormats;
import app.ui.BarcodeScannerView;
import app.ui.PushPayloadView;
import app.ui.TransformLayout;
import callbacks.ViewCallback;
import app.viewcompat.ViewHelper;
import app.util.FrameProcessor;
import app.work.CallableTask;

import com.beingenious.pandahub.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.w_2;
import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.AndroidCompat;
import com.dratazo.sdk.core.ui.manager.DispatchCallback;
import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.ManagerBridge;
import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.PSCManager;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.V8Callback;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

// Runnable à usages multiples : la tâche exécutée dépend de taskId.
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(); it is final, so one instance always does the same job, and the
     * no-argument constructor fixes it at 23, the call-then-post job.
     */
    public final int taskId;

    /**
     * Untyped inputs whose meaning depends on taskId; every branch casts them without checks, so
     * an instance built with the wrong objects for its id fails at run time with a
     * ClassCastException.
     */
    public Object first;
    public Object second;
    /**
     * Usually the object the job acts on or reports to, such as a manager, view, handler or
     * scanner; most branches use it as the receiver of their calls.
     */
    public Object owner;

    /**
     * Task 18: decodes first as standard Base64, writes the bytes to a file named by second inside
     * the public Downloads directory, as resolved by FileUtils.resolveFile, and reports the
     * outcome with a short toast on owner, which must be a Context. Only an IOException selects
     * the error toast, and try-with-resources closes the stream before the catch runs.
     */
    private void saveBase64ToDownloads() {
        Context context = (Context) owner;
        try {
            byte[] data = Base64.decode((String) first, Base64.DEFAULT);
            File file = FileUtils.resolveFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), (String) second);

            try (FileOutputStream os = new FileOutputStream(file)) {
                os.write(data);
                Toast.makeText(context, context.getString(R.string.file_save_success), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Task 19: plays haptic feedback on owner, a PSCProjectFolderActivity. first chooses the mode:
     * "transient" with a String style in second gives one pulse, "continuous" with an ArrayList of
     * numbers in second gives a pattern, and any other mode or a mismatched second does nothing.
     * The Vibrator is fetched once and cached in PscHelper.vibrator, so later calls reuse it.
     */
    private void vibrate() {
        Context publicationContext = (PSCProjectFolderActivity) this.owner;
        Object extras = this.second;
        String str = (String) first;
        if (str.equals("transient") && extras instanceof String) {
            String style = (String) extras;
            if (PscHelper.vibrator == null) {
                PscHelper.vibrator = (Vibrator) publicationContext.getSystemService("vibrator");
            }
            Vibrator vibrator = PscHelper.vibrator;
            if (vibrator == null) {
                Log.w("HapticUtils", "Vibrator service not available");
            } else {
                long duration;
                // Maps the style to a pulse length in milliseconds: soft 20, medium 40, heavy 50,
                // rigid 70; any other string falls back to 30.
                switch (style) {
                    case "medium":
                        duration = 40L;
                        break;
                    case "soft":
                        duration = 20L;
                        break;
                    case "heavy":
                        duration = 50L;
                        break;
                    case "rigid":
                        duration = 70L;
                        break;
                    default:
                        duration = 30L;
                        break;
                }
                // From API 26 the one-shot effect built by AndroidCompat is used and any failure
                // is only logged; older devices use the plain millisecond overload.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        vibrator.vibrate(AndroidCompat.oneShot(duration));
                    } catch (Exception e) {
                        Log.e("HapticUtils", "Vibration failed", e);
                    }
                } else {
                    vibrator.vibrate(duration);
                }
            }
        } else if (str.equals("continuous") && extras instanceof ArrayList) {
            ArrayList pattern = (ArrayList) extras;
            // le motif commence par un délai nul
            pattern.add(0, Integer.valueOf(0));
            if (PscHelper.vibrator == null) {
                PscHelper.vibrator = (Vibrator) publicationContext.getSystemService("vibrator");
            }
            Vibrator vibrator = PscHelper.vibrator;
            if (vibrator == null) {
                Log.w("HapticUtils", "Vibrator service not available");
            } else {
                // Copies the list into a long array; each element must be a Number or the cast
                // throws. Example: [100, 50, 200] becomes [0, 100, 50, 200] after the insert
                // above.
                long[] timings = new long[pattern.size()];
                for (int i = 0; i < pattern.size(); i++) {
                    timings[i] = ((Number) pattern.get(i)).longValue();
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        vibrator.vibrate(AndroidCompat.waveform(timings));
                    } catch (Exception e) {
                        Log.e("HapticUtils", "Vibration pattern failed", e);
                    }
                } else {
                    // Values alternate between off and on durations starting with off, which is
                    // why a zero is placed first; a repeat index of -1 plays the pattern once. So
                    // [0, 100, 50, 200] means vibrate 100 ms, pause 50 ms, vibrate 200 ms.
                    vibrator.vibrate(timings, -1);
                }
            }
        }
    }

    /**
     * Task 20: copies a file or a data: URI given in first into shared storage, named by second
     * or, if second is null, by the current time in milliseconds plus an extension looked up from
     * its MIME type, e.g. 1234 becomes "1234.dat" when no extension is found. Every outcome,
     * including early failures, posts a ResourceRunnable with the success or error string to the
     * UI thread of owner.
     */
    private void copyFileToDownloads() {
        PSCProjectFolderActivity context = (PSCProjectFolderActivity) this.owner;
        String sourcePathOrUri = (String) this.first;
        boolean success = true;
        File sourceFile = null;
        boolean isTemporary = false;

        // --- Bloc 1: Préparation du fichier source ---
        if (sourcePathOrUri.startsWith("data:")) {
            try {
                // A data: URI is decoded into a temporary file that has to be removed at the end;
                // isTemporary records that for the cleanup step.
                sourceFile = FileUtils.tempFileFromDataUri(context, sourcePathOrUri);
                isTemporary = true;
            } catch (IOException e) {
                Log.e("PSCProjectFolderActivity", "Error while creating temp file from base64", e);
                context.runOnUiThread(new ResourceRunnable(R.string.file_save_error, 4, this));
                return;
            }
        } else {
            // Any other string is parsed as a URI and only its path is kept, resolved under
            // FileUtils.rootPath(); e.g. a path of "/a/b.pdf" becomes rootPath() plus "/a/b.pdf".
            // The isWithin check rejects paths whose ".." segments climb out of that root.
            Uri sourceUri = Uri.parse(sourcePathOrUri);
            String correctPath = FileUtils.rootPath() + sourceUri.getPath();
            sourceFile = new File(correctPath);
            if (!isWithin(new File(FileUtils.rootPath()), sourceFile)) {
                context.runOnUiThread(new ResourceRunnable(R.string.file_save_error, 4, this));
                return;
            }
        }

        // --- Bloc 2: Validation du fichier source ---
        if (!sourceFile.exists()) {
            context.runOnUiThread(new ResourceRunnable(R.string.file_save_error, 4, this));
            return;
        }

        // The derived MIME type drives the whole target: public directory, media collection URI
        // and extension all come from it.
        final String subPath = FileUtils.mimeTypeOf(sourceFile.getAbsolutePath());
        final String relativePath = FileUtils.publicDirectoryFor(subPath);
        final Uri targetUri = FileUtils.collectionUriFor(subPath);
        final String sourceFileName = FileUtils.extensionFor(subPath);
        final String correctedSourceFileName = (sourceFileName == null) ? ".dat" : sourceFileName;
        final String destinationFilename = (this.second == null) ? (System.currentTimeMillis() + correctedSourceFileName) : (String) this.second;

        // From Android 10 (Q) the file goes through FileUtils.saveToCollection with the collection
        // URI and relative path; earlier versions copy into the public directory directly and then
        // ask the media scanner to index the new file so other apps can see it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            success = FileUtils.saveToCollection((PSCProjectFolderActivity) this.owner, sourceFile, destinationFilename, subPath, targetUri, relativePath);
        } else {
            // Sur les anciennes versions, on utilise l'ancienne méthode de copie de fichier
            File publicDir = context.getExternalFilesDir(relativePath);
            if(!publicDir.exists()) publicDir.mkdirs();
            final String destinationPath = Environment.getExternalStoragePublicDirectory(relativePath) + File.separator + destinationFilename;
            File destinationFile = new File(destinationPath);
            // The destination name comes from the caller, so a name containing ".." could point
            // outside the public directory; isWithin turns that case into a failure instead of a
            // copy.
            if (!isWithin(Environment.getExternalStoragePublicDirectory(relativePath), destinationFile)) {
                success = false;
            } else {
                try {
                    IoUtils.copy(sourceFile, destinationFile);
                    MediaScannerConnection.scanFile(context, new String[]{destinationFile.toString()}, null, null);
                } catch (IOException e) {
                    Log.e("PSCProjectFolderActivity", "Error while copying file to destination", e);
                    success = false;
                }
            }
        }

        if (success) {
            context.runOnUiThread(new ResourceRunnable(R.string.file_save_success, 4, this));
        } else {
            context.runOnUiThread(new ResourceRunnable(R.string.file_save_error, 4, this));
        }

        // Cleanup runs after the UI message is posted, whatever the result; the early returns
        // above happen only when creation failed or the file is missing, so they leave nothing to
        // delete.
        if (isTemporary && sourceFile.exists()) {
            if (!sourceFile.delete()) {
                Log.e("PSCProjectFolderActivity", "Failed to delete temporary file: " + sourceFile.getAbsolutePath());
            }
        }
    }

    /**
     * Returns true when file is base itself or lies below it, comparing canonical paths so "." and
     * ".." segments are resolved first. The separator is appended before the prefix test so that
     * base "/data/app" does not match "/data/apple", and "/data/app/../x" becomes "/data/x" and is
     * rejected. Any IOException while resolving counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Task 21: stores second as JSON under the key first, in a file named ".__psc_" plus the key
     * in the root path, using the Jackson ObjectMapper held as the target of owner, a
     * ResultCallback; a null second deletes that file instead. For key "abc" the file is
     * rootPath() plus "/.__psc_abc". Task 17 reads these files back at startup, and all exceptions
     * here are swallowed.
     */
    private void persistCacheEntry() {
        try {
            String str = FileUtils.rootPath() + File.separator + ".__psc_" + (String) first;
            Object obj = this.second;

            if (obj != null) {
                PscHelper.writeFile(str, ((ObjectMapper) ((ResultCallback) owner).target).writeValueAsBytes(obj));
            } else {
                PscHelper.fileManager().getClass();
                if (str != null) {
                    File file = new File(str);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Impossible de persister
            Logger2.get().getClass();
        }
    }

    /**
     * Task 23, also the job of the no-argument constructor: runs the CallableTask in first on the
     * current thread, then posts a QueryRunnable carrying the callback in second and the result to
     * the Handler in owner, so the callback side runs on that handler's thread. A thrown exception
     * is not reported; the callback is still posted, with null as the result.
     */
    private void callAndPost() {
        Object result = null;
        try {
            result = ((CallableTask) this.first).call();
        } catch (Exception e) {
            /* ignoré, on continue avec null */
        }
        ValueCallback callback = (ValueCallback) this.second;
        ((Handler) this.owner).post(new QueryRunnable(callback, result, 10));
    }

    /**
     * Task 24: starts a purchase for the ProductDetails in second through the BillingManager in
     * owner, reporting failures to BillingManager.notifyCallbacks along with the SKU list in
     * first. No activity gives code 6, a purchase already pending gives 3, a subscription without
     * a stored offer token gives 4, and any exception, including the empty-token
     * IllegalArgumentException below, falls into the catch and gives 6.
     */
    private void launchPurchaseFlow() {
        ProductDetails productDetails = (ProductDetails) this.second;
        String productId = productDetails.productId;
        List requestedSkus = (List) this.first;

        BillingManager manager = ((BillingManager) this.owner);

        if (manager.activity == null) {
            BillingManager.notifyCallbacks(6, requestedSkus);
            return;
        }

        // pendingSku is set only after a successful launch below, so while one purchase is in
        // progress any further request is refused with code 3.
        if (manager.pendingSku != null) {
            BillingManager.notifyCallbacks(3, requestedSkus);
            return;
        }

        try {
            IntentBundlePair productDetailsParamsBuilder = new IntentBundlePair(20, false);
            productDetailsParamsBuilder.first = productDetails;

            // The offer token from the details, if any, is taken first; for subscriptions it is
            // replaced below by the token stored in manager.offerTokens for this product id.
            if (productDetails.offerDetails() != null) {
                productDetails.offerDetails().getClass();
                String offerToken = productDetails.offerDetails().offerToken;
                if (offerToken != null) {
                    productDetailsParamsBuilder.second = offerToken;
                }
            }

            if ("subs".equals(productDetails.productType)) {
                String offerToken = (String) manager.offerTokens.get(productId);
                if (offerToken == null) {
                    BillingManager.notifyCallbacks(4, requestedSkus);
                    return;
                } else {
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    productDetailsParamsBuilder.second = offerToken;
                }
            }

            UriHolder builder = new UriHolder(19, false);
            OptionsBuilder sb = new OptionsBuilder(6, false);
            sb.flag = true;
            builder.options = sb;

            if ((ProductDetails) productDetailsParamsBuilder.first == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }

            List paramsList = Arrays.asList(new ProductParams[]{new ProductParams(productDetailsParamsBuilder)});

            builder.items = new ArrayList<>(paramsList);

            ActivityLaunchBuilder flowParams = builder.build();

            // Only the response code field a of the launch result is read; 0 marks the product as
            // pending, and any other value is passed straight to the callbacks.
            int responseCode = manager.billingClient.launchBillingFlow(manager.activity, flowParams).a;
            if (responseCode == 0) {
                manager.pendingSku = productId;
            } else {
                BillingManager.notifyCallbacks(responseCode, requestedSkus);
            }

        } catch (Exception e) {
            BillingManager.notifyCallbacks(6, requestedSkus);
        }
    }

    /**
     * Task 25: acknowledges the push message in second. The id is taken from the
     * "google.message_id" extra, falling back to "message_id"; with neither, a task already
     * completed with null is used instead of a request. Otherwise a bundle with the id, the
     * optional "google.product_id" and "supports_message_handled" set to true is sent through the
     * MessengerClient for the Context in first. Either way a TaggedCallback built around the
     * CountDownLatch in owner is attached and run on the direct executor.
     */
    private void handlePushMessage() {
        IntentMessage remoteMessage = (IntentMessage) this.second;
        Intent intent = remoteMessage.intent;

        String messageId = intent.getStringExtra("google.message_id");

        boolean hasMessageId = !TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);

        TaskImpl task;
        if (!hasMessageId) {
            task = TaskUtils.forResult(null);
        } else {
            Bundle extras = new Bundle();

            String messageId1 = remoteMessage.intent.getStringExtra("google.message_id");
            if (messageId1 == null) {
                messageId1 = remoteMessage.intent.getStringExtra("message_id");
            }
            extras.putString("google.message_id", messageId1);

            Integer productId = null;
            // hasExtra guards the int read, so a missing product id is left out of the bundle
            // instead of being sent as the default 0.
            if (remoteMessage.intent.hasExtra("google.product_id")) {
                productId = remoteMessage.intent.getIntExtra("google.product_id", 0);
            }
            if (productId != null) {
                extras.putInt("google.product_id", productId.intValue());
            }

            extras.putBoolean("supports_message_handled", true);

            MessengerClient managerToUse = MessengerClient.getInstance((Context) this.first);
            int unique;
            // nextId is read and incremented under the client's lock so concurrent senders get
            // distinct request ids; two threads that find nextId at 5 receive 5 and 6.
            synchronized (managerToUse) {
                unique = managerToUse.nextId++;
            }
            task = managerToUse.send(new MessageRequest(unique, 2, extras, 0));
        }

        task.addOnCompleteListener(ExecutorHolder.direct, new TaggedCallback((CountDownLatch) this.owner, 28));
    }

    // Enregistre ou retire l'entrée selon que sa valeur est nulle ou non.
    private void deliverEvent() {

        AppMetadataParcel eventRecord = (AppMetadataParcel) this.second;
        AnalyticsEngine storage = ((ServiceBinder) owner).engine;
        // The engine is prepared before storage is touched; the entry in first and the metadata in
        // second are passed unchanged to whichever call is chosen.
        storage.prepare();

        CompositeEntry event = (CompositeEntry) this.first;

        if (event.property.value() == null) {
            storage.removeEntry(event, eventRecord);
        } else {
            storage.storeEntry(event, eventRecord);
        }
    }

    // Passe l'événement par les règles EES (si elles sont chargées) avant de le journaliser.
    private void applyEventRules() {
        Entry entry = (Entry) this.first;
        AppMetadataParcel metadata = (AppMetadataParcel) this.second;
        ServiceBinder dispatcher = (ServiceBinder) this.owner;
        dispatcher.getClass();
        AnalyticsEngine context = dispatcher.engine;

        // filtre l'evenement "_cmp" s'il y a "_cis" = "referrer broadcast" ou "referrer API".
        if ("_cmp".equals(entry.name)) {
            // A "_cmp" event whose "_cis" parameter is one of the two referrer sources is renamed
            // to "_cmpx" with the same parameters, origin and timestamp; null params, an empty
            // bundle or any other "_cis" value leave it untouched. The renamed entry is what the
            // rest of the method evaluates and logs.
            BundleHolder bundleHolder = entry.params;
            if (bundleHolder != null) {
                BaseBundle bundle = bundleHolder.bundle;
                if (bundle.size() != 0) {
                    String systemId = bundle.getString("_cis");
                    String[] referrerSources = {"referrer broadcast", "referrer API"};

                    if (Arrays.asList(referrerSources).contains(systemId)) {
                        context.logger().verbose.logValue(entry.toString(), "Event has been filtered ");
                        entry = new Entry("_cmpx", bundleHolder, entry.origin, entry.timestamp);
                    }
                }
            }
        }

        String eventName = entry.name;
        ConfigStore truncator = context.config;
        EventUtils appStats = context.utils;
        AnalyticsEngine.checkInitialized(truncator);
        String appId = metadata.packageName;

        // Rules are looked up by the app package name; an empty name skips the lookup, so such
        // events are logged as they are. Every logEvent below is preceded by prepare().
        e0_2 ees = TextUtils.isEmpty(appId) ? null : (e0_2) truncator.evaluators.lookup(appId);
        if (ees == null) {
            context.logger().debug.logValue(metadata.packageName, "EES not loaded for");
            context.prepare();
            context.logEvent(entry, metadata);
        } else {
            EesResult result = null;
            boolean applied = false;

            // The event is converted to the rule engine's form: parameters become a map, and the
            // name is replaced by the result of EventNames.lookup when that is not null. An r0_2
            // failure is logged and leaves applied false.
            try {
                result = ees.c;
                AnalyticsEngine.checkInitialized(appStats);
                HashMap params = EventUtils.toMap(entry.params.toBundle(), true);
                String simplifyName = EventNames.lookup(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
                String mappedName = simplifyName == null ? eventName : simplifyName;

                applied = ees.a(new com.google.android.gms.internal.measurement.b_2(
                        mappedName, entry.timestamp, params));
            } catch (r0_2 e) {
                context.logger().error.logValues("EES error. appId, eventName", metadata.packageName, eventName);
            }

            // When rules did not apply or failed, the entry is logged unchanged, so no event is
            // lost to an error in the rules.
            if (!applied) {
                context.logger().debug.logValue(eventName, "EES was not applied to event");
                context.prepare();
                context.logEvent(entry, metadata);
            } else {
                // When rules applied, exactly one of the edited or the original event is logged,
                // chosen by whether result.current differs from result.original; every event in
                // result.createdEvents is then logged after it, converted back to an Entry.
                boolean eventsChanged = !((com.google.android.gms.internal.measurement.b_2) result.current)
                        .equals((com.google.android.gms.internal.measurement.b_2) result.original);
                if (eventsChanged) {
                    context.logger().debug.logValue(eventName, "EES edited event");
                    AnalyticsEngine.checkInitialized(appStats);
                    Entry editedEvent = EventUtils.toEntry((com.google.android.gms.internal.measurement.b_2) result.current);
                    context.prepare();
                    context.logEvent(editedEvent, metadata);
                } else {
                    context.prepare();
                    context.logEvent(entry, metadata);
                }

                if (!((ArrayList) result.createdEvents).isEmpty()) {
                    for (com.google.android.gms.internal.measurement.b_2 newBuiltEvent : (ArrayList<com.google.android.gms.internal.measurement.b_2>) result.createdEvents) {
                        context.logger().debug.logValue(newBuiltEvent.a, "EES logging created event");
                        AnalyticsEngine.checkInitialized(appStats);
                        Entry newCreatedEvent = EventUtils.toEntry(newBuiltEvent);
                        context.prepare();
                        context.logEvent(newCreatedEvent, metadata);
                    }
                }
            }
        }
    }

    /**
     * Sets taskId 23 with every slot null, so first, second and owner must be assigned before
     * run(); with owner still null the final post fails.
     */
    public TaskDispatcher() {
        this.taskId = 23;
    }

    @Override
    public final void run() {
        // Each case reads the slots in its own way; an id without a case, anything above 28 or
        // below 0, reaches the default analytics branch.
        switch (this.taskId) {
            // Asks the script manager of the WorldFragment in owner to evaluate
            // window.core.createWorld with the string in first placed between single quotes as it
            // is, and handles the reply with a ResultHandler tagged 0 that wraps this instance.
            case 0: {
                WorldFragment worldFragment = (WorldFragment) this.owner;
                String code = (String) this.first;
                worldFragment.manager.evaluateScript("window.core.createWorld('" + code + "')", new ResultHandler(this, 0));
                break;
            }
            // owner is a ManagerBridge here and in cases 2 to 5 and 7; in cases 1 to 3 the work
            // happens only while its manager still has an activity, otherwise the request is
            // dropped.
            case 1: {
                PSCManager manager = ((ManagerBridge) owner).manager;
                String name = (String) this.first;
                String path = (String) this.second;
                PSCProjectFolderActivity activity = manager.activity;
                if (activity != null) {
                    // The DeferredAction receives the activity, path and name in that order and
                    // runs on the UI thread.
                    ThreadHelper.runOnUi(new DeferredAction(activity, path, name, 20));
                }
                break;
            }
            case 2: {
                PSCManager manager = ((ManagerBridge) owner).manager;
                String name = (String) this.first;
                String path = (String) this.second;
                PSCProjectFolderActivity activity = manager.activity;
                if (activity != null && path != null) {
                    // The casts to Object choose the (owner, first, second, taskId) constructor,
                    // so the copy task gets path as first, the source, and name as second, the
                    // destination name; without them the String third argument would select the
                    // constructor that stores that argument as first.
                    TaskDispatcher saveTask = new TaskDispatcher((Object) activity, (Object) path, (Object) name, 20);
                    // From Android 11 (R) the copy runs on the UI thread at once; earlier versions
                    // first request WRITE_EXTERNAL_STORAGE through Dexter, checked on the calling
                    // thread, with the task handed to a PermissionCallback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ThreadHelper.runOnUi(saveTask);
                    } else {
                        Dexter.withActivity(PscHelper.currentActivity())
                                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                                .withListener(new PermissionCallback(saveTask, 6)).onSameThread().check();
                    }
                }
                break;
            }
            case 3: {
                PSCManager manager = ((ManagerBridge) owner).manager;
                String type = (String) this.first;
                Object value = this.second;
                PSCProjectFolderActivity activity = manager.activity;
                if (activity != null) {
                    // Builds a task 19 with first as the haptic mode and second as its style or
                    // pattern, and runs it off the current thread.
                    ThreadHelper.runAsync(new TaskDispatcher(activity, type, value, 19));
                }
                break;
            }
            case 4: {
                PSCManager manager = ((ManagerBridge) owner).manager;
                String id = (String) this.first;
                Map data = (Map) this.second;
                // The BindResult returned by createProxy is not kept here; only the batched path
                // in case 7 waits on such results.
                manager.createProxy(id, data);
                break;
            }
            case 5: {
                PSCManager manager = ((ManagerBridge) owner).manager;
                String parentId = (String) this.first;
                String childId = (String) this.second;

                // Detaches the child proxy only when both ids resolve and the child is a
                // TransformLayout; a missing id leaves the tree unchanged.
                TransformLayout transformLayoutScrollView = (TransformLayout) manager.findProxy(parentId);
                final Element element2 = manager.findProxy(childId);
                if (transformLayoutScrollView != null && element2 != null && (element2 instanceof TransformLayout)) {
                    transformLayoutScrollView.removeChild((TransformLayout) element2);
                }
                break;
            }
            case 6: {
                // Runs JavaScript in the runtime of the PSCManager in owner unless the manager is
                // released or has no runtime. Without a callback the script in first runs with a
                // trailing semicolon. With one, the callback is stored under a fresh UUID and the
                // script becomes the second argument of receivedFromJavascript, e.g. "f()" runs as
                // receivedFromJavascript("<uuid>", f());, so the script side can answer with that
                // id.
                PSCManager manager = (PSCManager) owner;
                if (!manager.released && manager.runtime != null) {
                    try {
                        V8Callback callback = (V8Callback) this.second;
                        final String js = (String) this.first;
                        if (callback == null) {
                            manager.runtime.executeVoidScript(js + ";");
                        } else {
                            String identifier = UUID.randomUUID().toString();
                            manager.callbacks.put(identifier, callback);
                            try {
                                manager.runtime.executeVoidScript("receivedFromJavascript(\"" + identifier + "\", " + js + ");");
                            } catch (Exception e) {
                                // On failure the callback is taken out of the map before onError,
                                // so it is not left registered for an answer that cannot arrive.
                                manager.callbacks.remove(identifier);
                                callback.onError(e);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.get().getClass();
                        LogSink sink = Logger2.get();
                        e.getMessage();
                        sink.getClass();
                    }
                }
                break;
            }
            case 7: {
                // Applies a batch of proxy operations sent from script: second is a list of maps,
                // each with a "functionName" and an "args" list read by position, and first is the
                // transaction id. Unknown names are skipped, and "animate" throws, which ends the
                // whole batch since nothing here catches it.
                final PSCManager manager = ((ManagerBridge) owner).manager;
                List transactions_ = (List) this.second;
                String transactionID_ = (String) this.first;

                List<BindResult> res = new ArrayList<BindResult>();
                for (Object tr : transactions_) {
                    Map transaction = (Map) tr;
                    String functionName = (String) transaction.get("functionName");
                    ArrayList args = (ArrayList) transaction.get("args");
                    BindResult bindResult = null;
                    if (functionName.equals("createProxy")) {
                        String id = (String) args.get(0);
                        Map data = (Map) args.get(1);
                        bindResult = manager.createProxy(id, data);
                    } else if (functionName.equals("updateProxyData")) {
                        String id = (String) args.get(0);
                        Map data = (Map) args.get(1);
                        Map options = (Map) args.get(2);
                        Element proxy = manager.findProxy(id);
                        if (proxy != null) {
                            proxy.setData(data, options);
                        }
                    } else if (functionName.equals("addProxy")) {
                        String proxyId_ = (String) args.get(0);
                        String parentProxyId_ = (String) args.get(1);
                        Number x = (Number) args.get(2);

                        manager.addProxy(proxyId_, parentProxyId_, x);
                    } else if (functionName.equals("removeProxy")) {
                        String proxyId_ = (String) args.get(0);
                        String parentProxyId_ = (String) args.get(1);

                        // The element found for args[0] is used as the container and the one for
                        // args[1] as the child to remove, the same parent-then-child order as case
                        // 5.
                        TransformLayout parent = (TransformLayout) manager.findProxy(proxyId_);
                        final Element proxy = manager.findProxy(parentProxyId_);
                        if (parent != null && proxy != null && proxy instanceof TransformLayout) {
                            parent.removeChild((TransformLayout) proxy);
                        }
                    } else if (functionName.equals("load")) {
                        String id = (String) args.get(0);
                        Map newDict = (Map) args.get(1);

                        Element proxy = manager.findProxy(id);
                        if (proxy != null) {
                            proxy.onAppear(newDict);

                            // A PushPayloadView receives the manager's pending configuration on
                            // load; firstLoad is true only for the first such application and is
                            // cleared right after, so later loads pass false.
                            if (proxy instanceof PushPayloadView) {
                                HashMap conf = manager.pendingConfig;
                                if (conf != null) {
                                    ((PushPayloadView) proxy).applyConfig(conf, manager.firstLoad);
                                    manager.firstLoad = false;
                                }
                            }
                        }
                    } else if (functionName.equals("unload")) {
                        String id = (String) args.get(0);
                        Map oldDict = (Map) args.get(1);

                        Element proxy = manager.findProxy(id);
                        if (proxy != null) {
                            proxy.unload();
                        }
                    } else if (functionName.equals("clear")) {
                        String proxyId_ = (String) args.get(0);

                        manager.clearProxy(proxyId_);
                    } else if (functionName.equals("callMethod")) {
                        String proxyId_ = (String) args.get(0);
                        String methodName_ = (String) args.get(1);
                        ArrayList arguments = (ArrayList) args.get(2);

                        manager.callMethod(proxyId_, methodName_, arguments);
                    } else if (functionName.equals("setProperty")) {
                        String proxyId_ = (String) args.get(0);
                        String propertyName_ = (String) args.get(1);
                        Object value = args.get(2);

                        manager.setProperty(proxyId_, propertyName_, value);
                    } else if (functionName.equals("getProperty")) {
                        String proxyId_ = (String) args.get(0);
                        String propertyName_ = (String) args.get(1);

                        manager.getProperty(proxyId_, propertyName_);
                    } else if (functionName.equals("addEventListener")) {
                        String proxyId_ = (String) args.get(0);
                        final String eventName_ = (String) args.get(1);

                        Element proxy = manager.findProxy(proxyId_);
                        if (proxy != null) {
                            proxy.registerListener(eventName_, new ItemsDispatcher((PSCV8Manager) manager, proxyId_, eventName_));
                        }
                    } else if (functionName.equals("removeEventListener")) {
                        String proxyId_ = (String) args.get(0);
                        final String eventName_ = (String) args.get(1);

                        Element proxy = manager.findProxy(proxyId_);
                        if (proxy != null) {
                            proxy.removeProperty(eventName_);
                        }
                    } else if (functionName.equals("animateAll")) {
                        String sequence = (String) args.get(0);
                        ArrayList actions = (ArrayList) args.get(1);
                        Number duration_ = (Number) args.get(2);
                        Map easing_ = (Map) args.get(3);
                        // Animations are queued to the UI thread as one ManagerTask with the
                        // action list, duration, easing map and sequence name.
                        ThreadHelper.runOnUi(new ManagerTask(manager, actions, duration_, easing_, sequence, 0));
                    } else if (functionName.equals("animate")) {
                        throw new RuntimeException("PSCManager: animate not implemented");
                    }

                    // Only createProxy yields a BindResult; every other operation finishes within
                    // this loop and adds nothing to res.
                    if (bindResult != null) {
                        res.add(bindResult);
                    }
                }

                // With no pending results the script is told at once that the transaction
                // finished; otherwise the results are combined and a DispatchCallback holding the
                // manager and the transaction id runs when the combined promise is done. E.g. a
                // batch of three setProperty calls completes at once, while a batch holding one
                // createProxy waits for it.
                if (res.isEmpty()) {
                    manager.evaluateScript("window.core.transactionCompleted('" + transactionID_ + "')", null);
                } else {
                    LogFactory.getLogger(DeferredManagerBase.class);
                    Executors.newCachedThreadPool();
                    BindResult[] results = res.toArray(new BindResult[res.size()]);
                    if (results == null || results.length == 0) {
                        throw new IllegalArgumentException("Arguments is null or its length is empty");
                    }
                    new CombinedPromise(results).done(new DispatchCallback(manager, transactionID_, 0));
                }
                break;
            }
            case 8: {
                // Decodes one camera frame for the BarcodeScannerView in owner with the
                // BarcodeClient in second, taking the list of hits from TaskUtils.await on the
                // client's process task. The first hit with a non-empty raw value wins and is
                // reported with its format label; a frame with no usable hit counts as a miss only
                // while a previous value is remembered.
                BarcodeScannerView scannerView = (BarcodeScannerView) this.owner;
                AtomicBoolean scanInFlight = scannerView.scanInProgress;
                try {
                    CameraFrame frame = (CameraFrame) this.first;
                    byte[] frameData = frame.data;
                    FrameImage frameImage = FrameImage.fromBytes(frame.width, frame.height, frameData, frame.rotation);
                    List hits = (List) TaskUtils.await(((BarcodeClient) this.second).process(frameImage));
                    if (hits != null && !hits.isEmpty()) {
                        Iterator it = hits.iterator();
                        BarcodeHit detected = null;
                        String value = null;
                        while (it.hasNext()) {
                            BarcodeHit hit = (BarcodeHit) it.next();
                            String hitValue = hit != null ? hit.barcode.rawValue() : null;
                            if (hitValue != null && !hitValue.isEmpty()) {
                                detected = hit;
                                value = hitValue;
                                break;
                            }
                        }
                        if (detected != null) {
                            // un format hors plage (0 ou > 4096) devient -1
                            int format = detected.barcode.getFormat();
                            int successDeviceFormat = -1;
                            // A format of 256 passes both range checks and is reported as 256; 0
                            // or 5000 leaves successDeviceFormat at -1, and
                            // BarcodeFormats.fromCode(-1) supplies the label.
                            if ((format > 4096 || format == 0 ? -1 : format) != 0) {
                                int mappedFormat = detected.barcode.getFormat();
                                if (mappedFormat <= 4096 && mappedFormat != 0) {
                                    successDeviceFormat = mappedFormat;
                                }
                            } else {
                                successDeviceFormat = BarcodeFormats.fromSetting(scannerView.formatSetting).code;
                            }

                            scannerView.onBarcodeDetected(BarcodeFormats.fromCode(successDeviceFormat).label, value);
                        } else if (scannerView.lastValue != null) {
                            // Misses are counted only while lastValue is set; once missCount
                            // reaches the view's threshold, lastValue and the counter are both
                            // cleared, so with a threshold of 3 the third counted miss forgets the
                            // last code.
                            scannerView.missCount = scannerView.missCount + 1;
                            int rearmAfterMisses = scannerView.getRearmAfterMissesThreshold();
                            if (scannerView.missCount >= rearmAfterMisses) {
                                scannerView.lastValue = null;
                                scannerView.missCount = 0;
                            }
                        }
                    } else if (scannerView.lastValue != null) {
                        scannerView.missCount = scannerView.missCount + 1;
                        int rearmAfterMisses = scannerView.getRearmAfterMissesThreshold();
                        if (scannerView.missCount >= rearmAfterMisses) {
                            scannerView.lastValue = null;
                            scannerView.missCount = 0;
                        }
                    }
                } catch (Exception e) {
                    Logger2.get().getClass();
                } finally {
                    // The flag is cleared in finally so it is reset on every exit path, including
                    // exceptions thrown by detection or by the view callbacks.
                    scanInFlight.set(false);
                }
                break;
            }
            case 9: {
                // Resolves the host name in first to all its addresses, sorts them with
                // HostResolver.ADDRESS_ORDER and posts a DispatchRunnable with them to the
                // resolver in owner; an unknown host, an empty result or any other exception is
                // posted instead as a DelayedRender carrying the exception. Both runnables wrap
                // this instance.
                HostResolver resolver = (HostResolver) this.owner;
                try {
                    String host_ = (String) this.first;
                    InetAddress[] addresses = InetAddress.getAllByName(host_);
                    Arrays.sort(addresses, HostResolver.ADDRESS_ORDER);
                    if (addresses == null || addresses.length == 0) {
                        throw new c0_2("no addresses for host");
                    }
                    resolver.post(new DispatchRunnable(22, this, addresses, false));
                } catch (Exception e) {
                    resolver.post(new DelayedRender(21, this, e, false));
                }
                break;
            }
            case 10: {
                // Installs the new publication list in the adapter before the DiffCallback in
                // second is applied, so apply() already sees the new data; then clears the
                // refreshing flag and runs the updater's callback.
                PublicationsUpdater updater = (PublicationsUpdater) this.owner;
                PublicationsAdapter adapter = updater.adapter;
                List publications = (List) (AbstractCollection) this.first;

                adapter.publications = publications;
                DiffCallback completion_ = (DiffCallback) this.second;
                completion_.apply(adapter);
                adapter.refreshing = false;
                updater.callback.run();
                break;
            }
            // One frame of an app bar fling driven by the OverScroller of the HeaderScrollBehavior
            // in owner. While the scroller is still moving, the header offset is set to its
            // current y and this same runnable is posted for the next animation frame, so one
            // instance loops until the fling ends; then the behavior is notified and, for
            // lift-on-scroll bars, the lifted state is recomputed from the first scrolling child.
            // A null view or scroller ends the loop.
            case 11: {
                final CoordinatorLayout parent = (CoordinatorLayout) this.first;
                HeaderScrollBehavior flingRunnable = (HeaderScrollBehavior) this.owner;
                View layout = (View) this.second;

                if (layout != null) {
                    OverScroller scroller = flingRunnable.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            flingRunnable.setHeaderOffset(parent, layout, flingRunnable.scroller.getCurrY());

                            layout.postOnAnimation(this);
                        } else {
                            HeaderScrollBehavior behavior = flingRunnable;
                            AppBarLayout appBar = (AppBarLayout) layout;
                            behavior.onFlingFinished(parent, appBar);
                            if (appBar.isLiftOnScroll()) {
                                appBar.setLifted(HeaderScrollBehavior.shouldLift(appBar, HeaderScrollBehavior.findFirstScrollingChild(parent)));
                            }
                        }
                    }
                }
                break;
            }
            case 12: {
                // Decodes one scan packet for the BeaconScanner in owner by trying its parsers in
                // set iteration order and stopping at the first that yields a Beacon; a packet no
                // parser recognises is dropped. A hit stamps the shared ScanState in first with
                // SystemClock.elapsedRealtime(), which keeps counting through sleep and ignores
                // wall-clock changes, before the beacon is processed.
                BeaconScanner scanner = (BeaconScanner) this.owner;
                if (BeaconLog.verbose) {
                    BeaconLog.debug("l", "Processing packet");
                }

                Set parsers = (Set) scanner.beaconParsers;
                if (parsers.size() > 0) {
                    BeaconLog.debug("l", "Decoding beacon. First parser layout: " + ((BeaconParser) parsers.iterator().next()).layout);
                } else {
                    BeaconLog.warn("l", "API No beacon parsers registered when decoding beacon");
                }
                Beacon beacon = null;
                Iterator<BeaconParser> iterator = ((Set<BeaconParser>) parsers).iterator();
                while (iterator.hasNext()) {
                    BeaconParser parser = iterator.next();
                    ScanPacket packet = (ScanPacket) this.second;
                    beacon = parser.fromScanData(packet.rssi, packet.timestamp, packet.device, packet.scanRecord);
                    if (beacon != null) {
                        break;
                    }
                }

                if (beacon != null) {
                    if (BeaconLog.verbose) {
                        BeaconLog.debug("l", "Beacon packet detected for: " + beacon + " with rssi " + beacon.rssi);
                    }
                    ScanState scanState = (ScanState) this.first;
                    scanState.getClass();
                    scanState.lastDetectionTime = SystemClock.elapsedRealtime();
                    BeaconScanner.processBeacon(scanner, beacon);
                }
                break;
            }
            // Stops the LE scan: the owner's scanning flag is cleared before stopScan, so it reads
            // false even when the stop call throws. An IllegalStateException, NullPointerException
            // or SecurityException from the platform is logged and otherwise ignored.
            case 13:
                try {
                    BeaconLog.debug("CycledLeScannerForLollipop", "Stopping LE scan on scan handler");
                    ((LollipopLeScanner) this.owner).scanning = false;
                    ((BluetoothLeScanner) this.first).stopScan((ScanCallback) this.second);
                } catch (IllegalStateException e) {
                    BeaconLog.warn("CycledLeScannerForLollipop", "Cannot stop scan. Bluetooth may be turned off.");
                } catch (NullPointerException npe) {
                    BeaconLog.logException(npe, "CycledLeScannerForLollipop", "Cannot stop scan. Unexpected NPE.");
                } catch (SecurityException se) {
                    BeaconLog.error("CycledLeScannerForLollipop", "Cannot stop scan.  Security Exception", se);
                }
                break;
            // Cases 14 to 16 pass the runner in first, a listener in second and a holder in owner
            // to BillingRunner helpers, with the types fixed per case.
            case 14:
                BillingRunner.runWithCallback((BillingRunner) this.first, (TaggedCallback) this.second, (TaggedDispatcher) this.owner);
                break;
            case 15:
                BillingRunner.runWithHandler((BillingRunner) this.first, (ResponseHandler) this.second, (SessionStore) this.owner);
                break;
            case 16:
                BillingRunner.runWithListener((BillingRunner) this.first, (BillingListener) this.second, (MultiHelper) this.owner);
                break;
            // Startup load of the local cache: migrates or wipes storage by the saved SDK version,
            // then rebuilds in-memory state from the serialized files read through
            // ResultCallback.getInstance(): the "_g" list and the ".__psc_" keyed maps into the
            // w_2 registry, publications from "_p", channels from "_c" with a selected current
            // channel, and the user from "_u". It ends by scheduling an ActionRunnable tagged 10
            // off the current thread.
            case 17: {
                ResultCallback.getInstance().getClass();

                // migration du cache selon la version du SDK enregistrée
                Context context = PscHelper.context();
                int version;
                if (context != null) {
                    version = context.getSharedPreferences("psc_prefs", 0).getInt("psc_sdk_version", 0);
                } else {
                    version = 0;
                }
                // A stored version below 8, including 0 for a fresh install or a missing context,
                // wipes the whole root path and recreates the cache and data directories. E.g.
                // version 5 is wiped and rewritten as 8, version 8 is left alone, and version 9 is
                // not wiped but is still rewritten as 8 by the next block.
                if (version < 8) {
                    try {
                        FileUtils.deleteRecursively(new File(FileUtils.rootPath()));
                        Logger2.get().getClass();
                    } catch (Throwable e) {
                        Logger2.get().getClass();
                    }

                    FileManager cacheManager = PscHelper.fileManager();
                    String cacheDir = PscHelper.cacheDirPath();
                    cacheManager.getClass();
                    if (!FileManager.exists(cacheDir)) {
                        FileManager createManager = PscHelper.fileManager();
                        String createDir = PscHelper.cacheDirPath();
                        createManager.getClass();
                        FileManager.createDirectory(createDir);
                    }
                    FileManager dataManager = PscHelper.fileManager();
                    String dataDir = PscHelper.dataDirPath();
                    dataManager.getClass();
                    if (!FileManager.exists(dataDir)) {
                        FileManager createManager = PscHelper.fileManager();
                        String createDir = PscHelper.dataDirPath();
                        createManager.getClass();
                        FileManager.createDirectory(createDir);
                    }
                }

                if (version != 8) {
                    Context prefsContext = PscHelper.context();
                    if (prefsContext != null) {
                        SharedPreferences.Editor editor = prefsContext.getSharedPreferences("psc_prefs", 0).edit();
                        editor.putInt("psc_sdk_version", 8);
                        editor.apply();
                    }
                }

                w_2 registry = w_2.J();
                registry.getClass();
                try {
                    // A stored "_g" list replaces registry.c, wrapped as a synchronized list; a
                    // read failure keeps whatever registry.c already held.
                    Object o = ResultCallback.getInstance().read(ArrayList.class, "_g");
                    if (o != null) {
                        registry.c = Collections.synchronizedList((ArrayList) o);
                    }
                } catch (Exception e) {
                    Logger2.get().getClass();
                }

                // relit les fichiers ".__psc_*" : clés sans "_" ou "_dp_"
                try {
                    File file = new File(FileUtils.rootPath() + File.separator);
                    if (file.exists()) {
                        File[] fe = file.listFiles();
                        if (fe != null) {
                            for (File f : fe) {
                                ResultCallback.getInstance().getClass();
                                String fileName;
                                String key;
                                if (f != null && (fileName = f.getName()).startsWith(".__psc_")) {
                                    key = fileName.replace(".__psc_", "");
                                } else {
                                    key = null;
                                }
                                if (key != null) {
                                    // Keys without a leading underscore, and "_dp_" keys, are
                                    // loaded; other underscore keys such as "_g", "_p" or "_u" are
                                    // skipped since they have their own steps. A file that is
                                    // missing or fails to parse as a JSON map yields null and is
                                    // skipped.
                                    boolean isInternal = key.startsWith("_");
                                    boolean isPolicy = key.startsWith("_dp_");
                                    if (!isInternal || isPolicy) {
                                        ResultCallback reader = ResultCallback.getInstance();
                                        reader.getClass();
                                        Object obj;
                                        if (f != null) {
                                            try {
                                                if (f.exists()) {
                                                    byte[] bytes = IoUtils.readBytes(f);
                                                    obj = ((ObjectMapper) reader.target).readValue(bytes, HashMap.class);
                                                } else {
                                                    obj = null;
                                                }
                                            } catch (Exception e) {
                                                Logger2.get().getClass();
                                                obj = null;
                                            }
                                        } else {
                                            obj = null;
                                        }
                                        HashMap policy_map = (HashMap) obj;
                                        if (policy_map != null) {
                                            // les clés des fichiers hors "_" sont des horodatages
                                            TreeMap tree_map = new TreeMap();
                                            for (Object entryo : policy_map.entrySet()) {
                                                Map.Entry entry = (Map.Entry) entryo;
                                                try {
                                                    // For ordinary keys each map key is parsed as a
                                                    // Long, so the TreeMap orders them numerically:
                                                    // {"20": a, "3": b} iterates 3 then 20, where string
                                                    // order would put "20" first. A key that is not a
                                                    // number is dropped silently, while "_dp_" maps keep
                                                    // their string keys.
                                                    tree_map.put(!isInternal ? Long.valueOf((String) entry.getKey())
                                                            : entry.getKey(), entry.getValue());
                                                } catch (Exception e) {
                                                    // fail silently
                                                }
                                            }
                                            ((HashMap) registry.b).put(key, tree_map);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.get().getClass();
                }

                // load pub channels & user assoc
                PublicationManager publications = PublicationManager.getInstance();
                publications.getClass();
                // Each stored publication map becomes a PSCPublicationModel; entries that are not
                // HashMaps are skipped.
                ArrayList pubs = (ArrayList) ResultCallback.getInstance().read(ArrayList.class, "_p");
                if (pubs != null) {
                    for (Object pubMap : pubs) {
                        if (pubMap instanceof HashMap) {
                            publications.add(new PSCPublicationModel((HashMap) pubMap));
                        }
                    }
                }
                ChannelRegistry channels = ChannelRegistry.getInstance();
                channels.getClass();
                Object obj = ResultCallback.getInstance().read(ArrayList.class, "_c");
                if (obj != null) {
                    Collection channelMaps = (Collection) obj;
                    ArrayList list = new ArrayList();
                    // The channel whose id equals the saved "_c_c" value is preferred, else the
                    // first stored channel; it becomes current only when the registry has no
                    // current channel yet, and is looked up again by id in the registry before
                    // being set.
                    String dev_cID = PscHelper.getString("_c_c", null);
                    PSCChannelModel sel_channel = null;
                    for (HashMap channelMap : (Collection<HashMap>) channelMaps) {
                        PSCChannelModel channel = new PSCChannelModel(channelMap);
                        channels.add(channel);
                        if (channel.getId().equals(dev_cID)) {
                            sel_channel = channel;
                        }
                        list.add(channel);
                    }
                    if (sel_channel == null && list.size() > 0) {
                        sel_channel = (PSCChannelModel) list.get(0);
                    }

                    if (((PSCChannel) channels.current == null) && (sel_channel != null)) {
                        channels.setCurrentChannel(channels.findChannel(sel_channel.getId()));
                    }
                }

                SessionStore sessions = SessionStore.getInstance();
                sessions.getClass();
                // The user is restored only when "_u" reads back as a HashMap, and the publication
                // cache is tied to the user id only when that id is not null.
                obj = ResultCallback.getInstance().read(HashMap.class, "_u");
                if (obj instanceof HashMap) {
                    HashMap userMap = (HashMap) obj;
                    String storedPass = null;
                    obj = ResultCallback.getInstance().read(String.class, "_pw");
                    if (obj != null) {
                        storedPass = (String) obj;
                    }
                    PSCUserModel pscusermodel = new PSCUserModel(userMap);
                    sessions.value = pscusermodel;
                    if (pscusermodel.getId() != null) {
                        PublicationCache.getInstance().setUser(((PSCUserModel) sessions.value).getId());
                    }
                }

                // Runs an ActionRunnable tagged 10 that wraps this instance off the current
                // thread, after all the state above is loaded.
                ThreadHelper.runAsync(new ActionRunnable(this, 10));
                break;
            }
            case 18:
                saveBase64ToDownloads();
                break;
            case 19:
                vibrate();
                break;
            case 20:
                copyFileToDownloads();
                break;
            case 21:
                persistCacheEntry();
                break;
            case 22: {
                // Calls a bridge method named in first with the arguments in second. Names
                // registered in NativeBridge.directMethods are invoked at once on this thread;
                // others go to BackgroundRunner as a DeferredTask, with a trailing
                // CompletionHandler split off: [a, b, handler] becomes arguments [a, b] plus that
                // handler, while [a, b] keeps both and passes a null handler. The length check
                // keeps an empty array from reading index -1.
                NativeBridge bridge = (NativeBridge) this.owner;
                Object[] methodArgs = (Object[]) this.second;
                String methodName = (String) this.first;
                if (NativeBridge.directMethods.containsKey(methodName)) {
                    NativeBridge.invokeDirect(bridge, methodName, methodArgs);
                } else {
                    int completionIndex = methodArgs.length - 1;  // Index du dernier argument
                    CompletionHandler completionHandler = null;
                    // If the last argument is a CompletionHandler, it is passed apart from the other arguments
                    if (methodArgs.length > 0 && methodArgs[completionIndex] instanceof CompletionHandler) {
                        // Re-create methodArgs without the completion handler
                        Object[] updatedArgs = new Object[completionIndex];
                        for (int i = 0; i < completionIndex; i++) {
                            updatedArgs[i] = methodArgs[i];
                        }
                        completionHandler = (CompletionHandler) methodArgs[completionIndex];
                        methodArgs = updatedArgs;
                    }

                    BackgroundRunner.submit(new DeferredTask(bridge, methodName, methodArgs, completionHandler, 16));
                }
                break;
            }
            case 23:
                callAndPost();
                break;
            case 24:
                launchPurchaseFlow();
                break;
            case 25:
                handlePushMessage();
                break;
            case 26: {
                // Applies the ViewState in second to the view in first before starting the
                // ValueAnimator in owner, so the animation begins from that state.
                View v = (View) first;
                ViewState state = (ViewState) this.second;
                ViewHelper.apply(v, state);
                ValueAnimator valueAnimator = (ValueAnimator) owner;
                valueAnimator.start();
                break;
            }
            case 27:
                deliverEvent();
                break;
            case 28:
                applyEventRules();
                break;
            default: {
                // Any id not handled above logs the event named in first with the Entry in second
                // through the analytics engine of the ServiceBinder in owner, after preparing the
                // engine.
                ServiceBinder dispatcher = (ServiceBinder) this.owner;
                dispatcher.engine.prepare();
                AnalyticsEngine engine = dispatcher.engine;
                String eventName = (String) this.first;
                Entry eventData = (Entry) this.second;
                engine.logEventFor(eventName, eventData);
            }
        }

    }

    /**
     * Stores the slots in the order (owner, first, second); case 2 reaches this constructor
     * through explicit Object casts.
     */
    public TaskDispatcher(Object owner, Object first, Object second, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the slots as (first, second, owner), the order the fields are declared in, unlike the
     * other generic constructors that take owner first.
     */
    public TaskDispatcher(Object first, Object second, Object owner, int taskId, boolean flag) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    /**
     * Takes owner, then second, then first: when the third argument is statically a String,
     * overload resolution picks this constructor over the all-Object one, so that argument lands
     * in first.
     */
    public TaskDispatcher(Object owner, Object second, String first, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.second = second;
        this.first = first;
    }

    /**
     * Builds task 10 for a list refresh, with the list as first and the diff callback as second.
     */
    public TaskDispatcher(PublicationsUpdater updater, List ps, DiffCallback p) {
        this.taskId = 10;
        this.owner = updater;
        this.first = (AbstractCollection) ps;
        this.second = p;
    }

    /**
     * Builds task 12 for one scan packet; first is always the shared ScanState, so every packet
     * updates the same detection time.
     */
    public TaskDispatcher(BeaconScanner scanner, ScanPacket packet) {
        this.taskId = 12;
        this.owner = scanner;
        this.first = ScanState.shared;
        this.second = packet;
    }

    /**
     * Builds task 26 with the view in first, the state in second and the animator in owner.
     */
    public TaskDispatcher(View v, ViewCallback callback, ViewState property, ValueAnimator animator) {
        this.taskId = 26;
        this.first = v;
        this.second = property;
        this.owner = animator;
    }
}
