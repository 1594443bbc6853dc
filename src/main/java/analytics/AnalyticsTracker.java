package analytics;

import java.util.Map;

import billing.ProductDetails;

/**
 * Tracks application interaction with a {@code String} action and optional {@code Map} parameters.
 */
public interface AnalyticsTracker {

    /**
     * Implementations may ignore calls they do not support; the method bodies here are empty in
     * some trackers.
     */
    public void trackPurchase(final ProductDetails pd);

    public void trackEvent(final String action, String category, String label, Map<String, Object> params);

    public void setCampaignSource(final String source);

    public void clear();

    public void trackScreen(String screenName);

}
