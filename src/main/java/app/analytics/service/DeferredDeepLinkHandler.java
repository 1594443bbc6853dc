/*
 * Records and fetches deferred deep links for the measurement runtime, keeping their state in
 * MeasurementStorage. recordEvent turns a source and a bundle into a URI string and stores it with
 * the current time, and hasUploadTimestamp and isUploadIntervalElapsed compare that stored time
 * with a configured interval. onNetworkResponse handles the fetch result. On success it marks the
 * link as retrieved and parses the JSON body, then checks that some activity can open the link,
 * logs a campaign event, saves the link and its timestamp to shared preferences and sends a
 * broadcast. Most failures end with a log message rather than an exception.
 */
package app.analytics.service;

import camera.CaptureListener;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.components.RuntimeComponent;
import app.prefs.LongPreference;

public final class DeferredDeepLinkHandler implements AnalyticsListener {
    public final MeasurementRuntime runtime;

    public DeferredDeepLinkHandler(MeasurementRuntime measurementRuntime) {
        this.runtime = measurementRuntime;
    }

    /**
     * Must run on the capture listener's worker thread and does nothing while the runtime is
     * restricted. Example: source "" with bundle {a="1", b="2"} gives a URI like "auto?a=1&b=2",
     * whereas an empty bundle gives no URI and leaves storage untouched.
     */
    public void recordEvent(String source, Bundle bundle) {
        String uri;
        MeasurementRuntime measurementRuntime = this.runtime;
        CaptureListener captureListener = measurementRuntime.captureListener;
        MeasurementStorage measurementStorage = measurementRuntime.storage;
        MeasurementRuntime.verifyInitialized(captureListener);
        captureListener.checkOnWorkerThread();
        if (!measurementRuntime.isRestricted()) {
            if (bundle.isEmpty()) {
                uri = null;
            } else {
                String path = "auto";
                // An empty source falls back to the path "auto".
                if (!source.isEmpty()) {
                    path = source;
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : bundle.keySet()) {
                    // Each value is read with getString, so the bundle is expected to hold
                    // strings.
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                MeasurementRuntime.verifyComponent(measurementStorage);
                measurementStorage.deferredDeepLink.setString(uri);
                LongPreference timestampPreference = measurementStorage.deepLinkTimestamp;
                // The clock is only dereferenced here; the stored time comes from
                // System.currentTimeMillis.
                measurementRuntime.clock.getClass();
                timestampPreference.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * True only when a timestamp has been stored and more than the configured interval has passed
     * since it. Example: stored 1000, now 5000, interval 3000 gives 4000 > 3000, so true; at
     * exactly 3000 elapsed the strict comparison gives false.
     */
    public boolean isUploadIntervalElapsed() {
        if (hasUploadTimestamp()) {
            MeasurementRuntime measurementRuntime = this.runtime;
            measurementRuntime.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            MeasurementStorage measurementStorage = measurementRuntime.storage;
            MeasurementRuntime.verifyComponent(measurementStorage);
            if (currentTimeMillis - measurementStorage.deepLinkTimestamp.get() > measurementRuntime.config.getLong(null, CameraManagerHolder.DEFERRED_DEEP_LINK_INTERVAL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stored value of zero or less counts as no timestamp.
     */
    public boolean hasUploadTimestamp() {
        MeasurementStorage measurementStorage = this.runtime.storage;
        MeasurementRuntime.verifyComponent(measurementStorage);
        return measurementStorage.deepLinkTimestamp.get() > 0;
    }

    @Override
    public void onNetworkResponse(int responseCode, Throwable throwable, byte[] bytes) {
        MeasurementRuntime measurementRuntime = this.runtime;
        DiagnosticLogger diagnosticLogger = measurementRuntime.logger;
        // Only 200, 204 and 304 with no throwable count as success; anything else is logged and
        // returns before the retrieved flag is set, so the stored fetch state stays as it was.
        if ((responseCode != 200 && responseCode != 204 && responseCode != 304) || throwable != null) {
            MeasurementRuntime.verifyInitialized(diagnosticLogger);
            diagnosticLogger.warn.logWithValues("Network Request for Deferred Deep Link failed. response, exception", responseCode, throwable);
            return;
        }
        MeasurementStorage measurementStorage = measurementRuntime.storage;
        MeasurementRuntime.verifyComponent(measurementStorage);
        // Set before the body is looked at, so an empty or unusable response still marks the link
        // as retrieved.
        measurementStorage.deepLinkRetrieved.setBoolean(true);
        if (bytes == null || bytes.length == 0) {
            MeasurementRuntime.verifyInitialized(diagnosticLogger);
            diagnosticLogger.info.log("Deferred Deep Link response empty.");
            return;
        }
        String response = new String(bytes);
        try {
            JSONObject json = new JSONObject(response);
            String deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
                MeasurementRuntime.verifyInitialized(diagnosticLogger);
                diagnosticLogger.info.log("Deferred Deep Link is empty.");
                return;
            }
            String gclid = json.optString("gclid", "");
            String gbraid = json.optString("gbraid", "");
            String adSource = json.optString("gad_source", "");
            // A missing timestamp defaults to 0.0.
            double timestamp = json.optDouble("timestamp", 0.0);
            Bundle bundle = new Bundle();
            RuntimeComponent component = measurementRuntime.component;
            MeasurementRuntime.verifyComponent(component);
            MeasurementRuntime owner = (MeasurementRuntime) component.owner;
            if (!TextUtils.isEmpty(deepLink)) {
                Context context = owner.context;
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                // The link is accepted only if at least one activity resolves for a VIEW intent on
                // it; otherwise control falls through to the validation warning below.
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
                    // gbraid and gad_source are added only when non-empty, while gclid is always
                    // put, possibly as an empty string.
                    if (!TextUtils.isEmpty(gbraid)) {
                        bundle.putString("gbraid", gbraid);
                    }
                    if (!TextUtils.isEmpty(adSource)) {
                        bundle.putString("gad_source", adSource);
                    }
                    bundle.putString("gclid", gclid);
                    bundle.putString("_cis", "ddp");
                    // The campaign event is logged before anything is saved, so it is recorded
                    // even if the later commit fails.
                    measurementRuntime.eventLogger.logEvent("auto", "_cmp", bundle);
                    if (TextUtils.isEmpty(deepLink)) {
                        return;
                    }
                    try {
                        SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                        editor.putString("deeplink", deepLink);
                        // The double timestamp is stored as its raw bit pattern in a long, so a
                        // reader has to turn it back with Double.longBitsToDouble rather than read
                        // it as milliseconds.
                        editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                        // A failed commit returns quietly and skips the broadcast.
                        if (!editor.commit()) {
                            return;
                        }
                    } catch (RuntimeException e) {
                        DiagnosticLogger persistLogger = ((MeasurementRuntime) component.owner).logger;
                        MeasurementRuntime.verifyInitialized(persistLogger);
                        persistLogger.error.logWithValue(e, "Failed to persist Deferred Deep Link. exception");
                        return;
                    }
                    Intent broadcastIntent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                    Context broadcastContext = owner.context;
                    // Below API 34 a plain broadcast is sent; from 34 on, the intent goes out with
                    // options derived from BroadcastOptions.makeBasic().
                    if (Build.VERSION.SDK_INT < 34) {
                        broadcastContext.sendBroadcast(broadcastIntent);
                        return;
                    }
                    BroadcastOptions makeBasic = BroadcastOptions.makeBasic();
                    androidx.camera.extensions.internal.sessionprocessor.a_2.s(broadcastContext, broadcastIntent,
                            androidx.camera.extensions.internal.sessionprocessor.a_2.g(makeBasic).toBundle());
                    return;
                }
            }
            MeasurementRuntime.verifyInitialized(diagnosticLogger);
            diagnosticLogger.warn.logWithThreeValues("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
        } catch (JSONException e2) {
            // Malformed JSON is logged at error level and nothing is stored.
            MeasurementRuntime.verifyInitialized(diagnosticLogger);
            diagnosticLogger.error.logWithValue(e2, "Failed to parse the Deferred Deep Link response. exception");
        }
    }
}
