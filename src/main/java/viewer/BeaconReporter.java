/*
 * handleCommand maps startDetect and stopDetect onto the shared BeaconScanner, creating it once
 * with this object as range notifier. The scanner then calls l with ranged beacons. l filters them
 * and wraps them as status, then echo, maps. It serializes the result to JSON and sends it through
 * the cache's MessageDispatcher as an echo to a single channel named by the current user's id. All
 * state lives on the one instance from getInstance.
 */
package viewer;

import cache.PublicationCache;

import android.os.Handler;
import android.os.Looper;

import analytics.MessageDispatcher;
import app.beacons.BeaconParser;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.runtime.ActionRunnable;
import scan.BeaconScanner;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Starts and stops beacon detection and reports ranged beacons to the current user's channel,
 * at most every two seconds.
 */
public final class BeaconReporter implements bo.l_2 {
    public static BeaconReporter instance;
    /**
     * Null until the first startDetect, and reused after that, so parsers are added only once.
     */
    public BeaconScanner detector;
    public Handler handler;
    /**
     * -1 means no start yet; otherwise the wall-clock time of the latest startDetect.
     */
    public long lastStartTime;
    /**
     * Starts at 0, so the first callback always passes the two-second check.
     */
    public long lastReportTime;

    /** The one reporter, made on first use, with its timer on the main thread and no start pending. */
    public static synchronized BeaconReporter getInstance() {
        if (instance == null) {
            instance = new BeaconReporter();
            instance.handler = new Handler(Looper.getMainLooper());
            instance.lastStartTime = -1L;
        }
        return instance;
    }

    /**
     * Unknown actions, a missing action and stopDetect before any start are all ignored.
     */
    public final void handleCommand(HashMap command) {
        if (command == null) {
            return;
        }
        if (command.get("action") == null) {
            return;
        }
        final String action = (String) command.get("action");
        if (action != null) {
            if (action.equals("startDetect")) {
                if (this.detector == null) {
                    this.detector = new BeaconScanner(PscHelper.getApplication());
                    this.detector.rangeNotifier = this;
                    // Eddystone UID frames: the beacons that l() reports.
                    this.detector.beaconParsers.add(new BeaconParser("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"));
                }
                this.detector.start();
                // The delayed ActionRunnable is posted only while lastStartTime is still -1, so
                // repeated starts do not stack timers.
                if (this.lastStartTime == -1L) {
                    this.handler.postDelayed(new ActionRunnable(this, 16), 60000L);
                }
                this.lastStartTime = System.currentTimeMillis();
            } else if (action.equals("stopDetect") && this.detector != null) {
                this.detector.stop();
            }
        }
    }

    /**
     * Callback with the ranged beacons; posts the matching ones as a status echo when the
     * two-second throttle allows it.
     */
    @Override
    public final void l(Collection collection) {
        long delta = System.currentTimeMillis() - this.lastReportTime;
        // Strictly greater: with a report at 10000 ms, a callback at 11500 ms is dropped and one
        // at 12001 ms is sent.
        if (delta > 2000L) {
            PSCUser currentUser = PSCViewer.getInstance().getCurrentUser();
            // The window restarts even when no user is logged in, so a late login waits up to two
            // more seconds.
            this.lastReportTime = System.currentTimeMillis();
            if (currentUser != null) {
                ArrayList beacons = new ArrayList();
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    app.beacons.Beacon beacon = (app.beacons.Beacon) iterator.next();
                    if (beacon.m == 65194 && beacon.k == 0) {
                        HashMap beaconMap = new HashMap();
                        beaconMap.put("name", beacon.o);
                        beaconMap.put("id1", ((bo.k_2) beacon.a.get(0)).f());
                        beaconMap.put("id2", ((bo.k_2) beacon.a.get(1)).f());
                        beaconMap.put("distance", beacon.a());
                        beacons.add(beaconMap);
                    }
                }
                // Sent even when no beacon matched, with an empty beacons list.
                HashMap statusMap = new HashMap();
                statusMap.put("action", "status");
                statusMap.put("beacons", beacons);
                HashMap echoMap = new HashMap();
                echoMap.put("key", "beacon");
                echoMap.put("data", statusMap);
                MessageDispatcher dispatcher = app.core.PublicationCache.getDispatcher();
                String userId = currentUser.getId();
                String json = JsonUtils.toJson(echoMap, null);
                // If serialization yields null, nothing is sent, but the throttle time is already
                // updated.
                if (json != null) {
                    HashMap broadcastMap = new HashMap();
                    TreeSet channels = new TreeSet();
                    channels.add(userId);
                    broadcastMap.put("channels", channels);
                    broadcastMap.put("message", json);
                    dispatcher.send("echo", broadcastMap);
                }
            }
        }
    }
}
