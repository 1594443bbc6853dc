package app.tracking;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import billing.ProductDetails;

/** The analytics trackers of the app, by name; events are sent to every tracker. */
public class TrackingManager {

    public static TrackingManager instance;

    /** name -> AnalyticsTracker */
    public HashMap events;

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            TrackingManager tracking = new TrackingManager();
            tracking.events = new HashMap<>();
            instance = tracking;
        }
        return instance;
    }

    /** Reports a purchase to every tracker. */
    public void trackPurchase(ProductDetails details) {
        for (Object tracker : this.events.values()) {
            ((AnalyticsTracker) tracker).trackPurchase(details);
        }
    }
}
