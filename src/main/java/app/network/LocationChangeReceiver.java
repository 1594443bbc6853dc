/*
 * One broadcast receiver class serves many unrelated owners. The kind fixed at construction picks
 * a branch in onReceive, and target holds the owner that the branch casts and notifies. The
 * branches handle measurement batch and trigger actions, sync, scanner screen-off and user-switch
 * events, battery plug state, Bluetooth adapter state, audio capability changes, location
 * settings, tracked events, app restrictions, purchase status refresh, airplane mode and
 * connectivity messages, a one-shot connectivity sync and device idle checks. The only
 * self-registration here is registerConnectivityReceiver, which pairs with the kind 1 branch that
 * unregisters the receiver. A target whose type does not match its kind throws ClassCastException
 * when a broadcast arrives.
 */
package app.network;

import app.dispatch.AppStateManager;

import audio.CapabilitiesReceiverHost;

import audiocaps.CapabilitiesFactory;

import battery.RequestMetadata;

import logging.BeaconLog;

import ble.detector.BleDetectorView;

import connectivity.ConnectivitySnapshot;

import u.DeferredAction;

import app.rpc.ExecutorHolder;

import location.ConverterScope;

import app.bindings.Logger2;

import measurement.MeasurementFlags;
import app.analytics.service.WebSession;

import messaging.RemoteMessageParts;

import app.multi.TaskRunnable;

import playback.PlaybackAttributes;

import scanner.BooleanStream;
import scanner.ScanAlarmController;

import app.dispatch2.SetHolder;

import subjects.TopicStore;

import sync.Preconditions2;
import syncing.SyncController;

import app.audio.AudioPlayer;

import app.ui.InAppPurchaseObject;
import app.packages.PackageReceiverPart;

import app.util.FrameProcessor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.internal.measurement.t8_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.y_2;
import com.squareup.picasso.m0_2;
import com.squareup.picasso.m_2;

import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationChangeReceiver extends BroadcastReceiver {
    // selects which owner this receiver serves and how the target is interpreted
    public final int kind;
    /**
     * The owner object for the chosen kind. Kind 1 sets it to null after unregistering, so any
     * later delivery sees null and does nothing.
     */
    public Object target;

    /**
     * Kind 1 with no target: onReceive ignores broadcasts until target is assigned.
     */
    public LocationChangeReceiver() {
        this.kind = 1;
    }

    /**
     * The boolean only sets this overload apart from the (target, kind) constructor; it is not
     * stored.
     */
    public LocationChangeReceiver(final int kind, final Object target, final boolean ignored) {
        this.kind = kind;
        this.target = target;
    }

    public LocationChangeReceiver(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            // Any kind not listed here, including negative values and values above 14, hands the
            // work to the target's executor as a DeferredAction with code 11.
            default: {
                final ExecutorHolder executorHolder = (ExecutorHolder)target;
                final DeferredAction value = new DeferredAction(this, context, 11);
                ((Executor)executorHolder.executor).execute(value);
                return;
            }
            case 14: {
                final WebSession webSession = (WebSession)target;
                handled: {
                    // A null intent or a null action is logged as a warning and dropped. Each use
                    // of the log first goes through checkInitialized.
                    if (intent == null) {
                        WebSession.checkInitialized(webSession.log);
                        webSession.log.warn.log("App receiver called with null intent");
                    }
                    else {
                        final String action = intent.getAction();
                        if (action == null) {
                            WebSession.checkInitialized(webSession.log);
                            webSession.log.warn.log("App receiver called with null action");
                        }
                        else {
                            // Switches on hashCode first and confirms with equals, so a hash
                            // collision falls through to the unknown-action warning instead of
                            // running the wrong branch.
                            switch (action.hashCode()) {
                                case 1279883384: {
                                    if (!action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                                        break;
                                    }
                                    WebSession.checkInitialized(webSession.log);
                                    webSession.log.verbose.log("[sgtm] App Receiver notified batches are available");
                                    WebSession.checkInitialized(webSession.scheduler);
                                    webSession.scheduler.schedule(new AudioPlayer(this, 11));
                                    // break handled skips the unknown-action warning; the plain
                                    // break after a failed equals reaches it.
                                    break handled;
                                }
                                case -1928239649: {
                                    if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                                        break;
                                    }
                                    t8_2.a();
                                    // When the triggers flag is off, the action is dropped
                                    // silently, without the unknown-action warning.
                                    if (!webSession.flags.isEnabled(null, MeasurementFlags.TRIGGERS_FLAG)) {
                                        break handled;
                                    }
                                    WebSession.checkInitialized(webSession.log);
                                    webSession.log.verbose.log("App receiver notified triggers are available");
                                    WebSession.checkInitialized(webSession.scheduler);
                                    webSession.scheduler.schedule(new AudioPlayer(webSession, 12));
                                    break handled;
                                }
                            }
                            WebSession.checkInitialized(webSession.log);
                            webSession.log.warn.log("App receiver called with unknown action");
                        }
                    }
                    return;
                }
                return;
            }
            case 13: {
                final SyncController syncController = (SyncController)target;
                // The sync work runs on the shared static executor, with code 2, rather than
                // inside onReceive.
                SyncController.EXECUTOR.execute(new Preconditions2(syncController, 2));
                return;
            }
            case 12: {
                final BooleanStream booleanStream = (BooleanStream)target;
                // Outside a wildcard scan nothing happens. Otherwise the scan is stopped and then
                // started again.
                if (!booleanStream.wildcardScanActive) {
                    BeaconLog.debug("CycledLeScannerForLollipop", "Screen has gone off while outside the main scan cycle.  We will do nothing.");
                    return;
                }
                BeaconLog.debug("CycledLeScannerForLollipop", "Screen has gone off while using a wildcard scan filter.  Restarting scanner with non-empty filters.");
                booleanStream.stopScan();
                booleanStream.startScan();
                return;
            }
            case 11: {
                BeaconLog.warn("CycledLeScanner", "User switch detected.  Cancelling alarm to prevent potential crash.");
                ((ScanAlarmController)target).cancelAlarm();
                return;
            }
            case 10: {
                // Any other action delivered to this kind is ignored.
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    final RequestMetadata requestMetadata = (RequestMetadata)target;
                    final boolean b = true;
                    // plugged is 0 on battery and positive on a charger, and a missing extra gives
                    // -1. So b2 is true when the device is unplugged or the extra is absent; for
                    // example, plugged=2 gives false.
                    final boolean b2 = intent.getIntExtra("plugged", -1) <= 0 && b;
                    final Handler o = (Handler)requestMetadata.handler;
                    // The result goes to the target's handler as a TaskRunnable with code 4
                    // instead of being handled in onReceive.
                    o.post(new TaskRunnable(4, this, b2));
                    return;
                }
                return;
            }
            case 9: {
                ((SetHolder)target).onChange();
                return;
            }
            case 8: {
                final BleDetectorView bleDetectorView = (BleDetectorView)target;
                if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // 10 and 12 are BluetoothAdapter STATE_OFF and STATE_ON. Transitional states
                    // and the MIN_VALUE default for a missing extra pass through with no effect.
                    final int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    if (intExtra != 10) {
                        if (intExtra == 12) {
                            // When Bluetooth turns on, listeners are notified, and scanning is set
                            // up again only if the view is active and not already scanning.
                            bleDetectorView.notifyBluetoothState();
                            if (!bleDetectorView.scanning && bleDetectorView.active) {
                                bleDetectorView.initializeBluetooth();
                            }
                        }
                    }
                    else {
                        // When Bluetooth turns off, listeners are notified first, and then any
                        // ongoing scan is stopped.
                        bleDetectorView.notifyBluetoothState();
                        if (bleDetectorView.scanning) {
                            bleDetectorView.stopScanAndDisconnect(false);
                        }
                    }
                }
                return;
            }
            case 7: {
                // Skips the sticky broadcast that is replayed at registration, so capabilities are
                // rebuilt from the intent, attributes and routed device only on real changes.
                if (!this.isInitialStickyBroadcast()) {
                    final CapabilitiesReceiverHost host = (CapabilitiesReceiverHost)target;
                    host.onCapabilitiesChanged(CapabilitiesFactory.fromIntent(context, intent, (PlaybackAttributes)host.attributes, (FrameProcessor)host.routedDevice));
                }
                return;
            }
            case 6: {
                final ConverterScope converterScope = (ConverterScope)target;
                // Reports an error only on a change from enabled to disabled: a stored true and a
                // current false notify once, while false to false stays silent. The flag is then
                // updated, so repeated broadcasts do not repeat the error.
                final boolean locationEnabled = converterScope.isLocationEnabled();
                if (!locationEnabled && converterScope.locationUpdatesEnabled) {
                    converterScope.notifyLocationError();
                }
                converterScope.locationUpdatesEnabled = locationEnabled;
                return;
            }
            case 5: {
                final JSONObject jsonObject = new JSONObject();
                final BaseBundle eventArgs = intent.getBundleExtra("event_args");
                if (eventArgs != null) {
                    // Each bundle entry is copied into the JSON properties. A key that JSONObject
                    // rejects is logged and skipped, and the remaining keys are still added.
                    final Iterator<String> iterator = eventArgs.keySet().iterator();
                    while (iterator.hasNext()) {
                        final String s = iterator.next();
                        try {
                            jsonObject.put(s, eventArgs.get(s));
                        }
                        catch (JSONException ex) {
                            Logger2.error("MixpanelAPI.AL", "failed to add key \"" + s + "\" to properties for tracking bolts event", ex);
                        }
                    }
                }
                final AppStateManager appStateManager = (AppStateManager)target;
                // The event name gets a "$" prefix; a missing extra yields "$null".
                final String string = "$" + intent.getStringExtra("event_name");
                // An opted-out user gets no event, although the properties were still built.
                if (!appStateManager.isOptedOut()) {
                    appStateManager.trackEvent(string, jsonObject, false);
                }
                return;
            }
            case 4: {
                if ("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED".equals(intent.getAction())) {
                    ((PackageReceiverPart)target).updateQueryableSchema();
                }
                return;
            }
            case 3: {
                final InAppPurchaseObject inAppPurchaseObject = (InAppPurchaseObject)target;
                // The cached status is cleared first, so the refresh with TRUE starts without a
                // cached value.
                inAppPurchaseObject.cachedStatus = null;
                inAppPurchaseObject.refreshStatus(Boolean.TRUE);
                return;
            }
            case 2: {
                final m_2 m_2 = (m_2)target;
                // A null intent is ignored, and an intent with no action matches neither branch.
                if (intent == null) {
                    return;
                }
                final String action2 = intent.getAction();
                if ("android.intent.action.AIRPLANE_MODE".equals(action2)) {
                    // Only intents that carry the state extra send a message: arg1 is 1 for true
                    // and 0 for false, and the default is false.
                    if (intent.hasExtra("state")) {
                        final Handler h = m_2.h;
                        h.sendMessage(h.obtainMessage(10, intent.getBooleanExtra("state", false) ? 1 : 0, 0));
                    }
                }
                else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action2)) {
                    final StringBuilder keyBuilder = m0_2.a;
                    final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                    final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    final Handler h2 = m_2.h;
                    // The active network info is sent as the message object; it is null when no
                    // network is active.
                    h2.sendMessage(h2.obtainMessage(9, activeNetworkInfo));
                }
                return;
            }
            case 1: {
                final y_2 y_2 = (y_2)target;
                // A null target means this receiver has already done its one-shot work. A false
                // check leaves it registered for the next change.
                if (y_2 != null && y_2.a()) {
                    // Level 3 is Log.DEBUG.
                    if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    final y_2 y_3 = (y_2)this.target;
                    // After the call with delay 0, the receiver unregisters itself and clears
                    // target, so later broadcasts hit the null check above and do nothing.
                    FirebaseMessaging.b(y_3, 0L);
                    ((y_2)this.target).c.b.unregisterReceiver(this);
                    this.target = null;
                }
                return;
            }
            case 0: {
                final TopicStore topicStore = (TopicStore)((RemoteMessageParts)target).store;
                final String packageName = context.getPackageName();
                final PowerManager powerManager = (PowerManager)context.getSystemService("power");
                final boolean ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName);
                // In device idle mode without a battery-optimization exemption, a default snapshot
                // is emitted instead of reading the current network state from the context.
                if (powerManager.isDeviceIdleMode() && !ignoringBatteryOptimizations) {
                    topicStore.emit(ConnectivitySnapshot.createDefault());
                    return;
                }
                topicStore.emit(ConnectivitySnapshot.fromContext(context));
            }
        }
    }

    /**
     * Registers this receiver through target.c.b for CONNECTIVITY_CHANGE; the kind 1 branch later
     * undoes this registration. target must be non-null, since it is cast and dereferenced.
     */
    public void registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        ((y_2)this.target).c.b.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
