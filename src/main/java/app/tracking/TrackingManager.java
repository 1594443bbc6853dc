/*
 * Sends analytics calls to a map of trackers keyed by name. getInstance lazily creates the one
 * shared instance with an empty map. setup must run with the Application before events reach
 * anything, and every tracking method loops over the map's values. clear asks each tracker to
 * forget its user, then reruns setup, which replaces each entry with a new tracker under the same
 * key.
 */
package app.tracking;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsTracker;
import analytics.AppsFlyerTracker;
import analytics.CustomEventTracker;
import analytics.FirebaseTracker;
import app.dispatch.AppStateManager;
import app.notify.PscHelper;
import billing.ProductDetails;

/** The analytics trackers of the app, by name; events are sent to every tracker. */
public class TrackingManager implements AnalyticsTracker {

    public static TrackingManager instance;

    /** name -> AnalyticsTracker */
    public HashMap events;

    public Application application;

    public static synchronized TrackingManager getInstance() {
        // The method lock ensures that concurrent first calls create only one instance.
        if (instance == null) {
            TrackingManager tracking = new TrackingManager();
            tracking.events = new HashMap<>();
            instance = tracking;
        }
        return instance;
    }

    /**
     * Sets up the trackers of the app: Firebase, AppsFlyer, and the app's own events under the
     * project token of the "analytics_token" string.
     */
    public synchronized void setup(Application application) {
        this.application = application;
        FirebaseTracker firebase = new FirebaseTracker();
        firebase.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // A new Firebase tracker starts with no campaign recorded.
        firebase.campaignTracked = false;
        this.events.put("firebase", firebase);
        AppsFlyerTracker appsFlyer = new AppsFlyerTracker();
        appsFlyer.application = application;
        this.events.put("appsflyer", appsFlyer);
        // A null token skips the custom tracker, so only the Firebase and AppsFlyer entries are
        // put.
        String token = PscHelper.getStringResource("analytics_token");
        if (token != null) {
            CustomEventTracker custom = new CustomEventTracker();
            custom.tracker = new AppStateManager(application, token, null);
            this.events.put("custom", custom);
        }
    }

    /** Sends the event to every tracker. */
    public void trackEvent(String action, String category, String label, Map<String, Object> params) {
        // Before setup the map is empty, so events are dropped without error.
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).trackEvent(action, category, label, params);
        }
    }

    /** Sets the campaign source in every tracker. */
    public void setCampaignSource(String source) {
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).setCampaignSource(source);
        }
    }

    /** Reports the screen to every tracker. */
    public void trackScreen(String screenName) {
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).trackScreen(screenName);
        }
    }

    /** Forgets the user in every tracker, then sets the trackers up again for the next one. */
    public synchronized void clear() {
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).clear();
        }
        // setup is skipped if it never ran, since no Application is known yet; put then replaces
        // the "firebase", "appsflyer" and "custom" entries, so the map does not grow.
        if (this.application != null) {
            setup(this.application);
        }
    }

    /** Reports a purchase to every tracker. */
    public void trackPurchase(ProductDetails details) {
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).trackPurchase(details);
        }
    }
}
