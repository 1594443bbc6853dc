package bridge;

import java.util.Map;

import app.tracking.TrackingManager;
import billing.ProductDetails;

/**
 * The script manager's analytics tracker, kept with its kind: it passes every call on to each
 * tracker of the app's TrackingManager.
 */
public final class AnalyticsTracker implements analytics.AnalyticsTracker {
    public final int kind;

    public AnalyticsTracker(int kind) {
        this.kind = kind;
    }

    @Override
    public void trackPurchase(ProductDetails pd) {
        TrackingManager.getInstance().trackPurchase(pd);
    }

    @Override
    public void trackEvent(String action, String category, String label, Map<String, Object> params) {
        for (Object tracker : TrackingManager.getInstance().events.values()) {
            ((analytics.AnalyticsTracker) tracker).trackEvent(action, category, label, params);
        }
    }

    @Override
    public void setCampaignSource(String source) {
        for (Object tracker : TrackingManager.getInstance().events.values()) {
            ((analytics.AnalyticsTracker) tracker).setCampaignSource(source);
        }
    }

    @Override
    public void clear() {
        for (Object tracker : TrackingManager.getInstance().events.values()) {
            ((analytics.AnalyticsTracker) tracker).clear();
        }
    }

    @Override
    public void trackScreen(String screenName) {
        for (Object tracker : TrackingManager.getInstance().events.values()) {
            ((analytics.AnalyticsTracker) tracker).trackScreen(screenName);
        }
    }
}
