package analytics;

import android.net.Uri;

import app.dispatch.AppStateManager;

import java.net.URLEncoder;
import java.util.Map;

import billing.ProductDetails;

import org.json.JSONException;
import org.json.JSONObject;

import app.notify.PscHelper;

import app.bindings.Logger2;

/**
 * Tracks events with {@code AppStateManager}.
 */
public final class CustomEventTracker implements AnalyticsTracker {
    public AppStateManager tracker;
    public String campaignSource;

    @Override
    public void trackPurchase(final ProductDetails pd) {
    }

    @Override
    public void trackEvent(final String action, String category, String label, Map<String, Object> params) {
        if (tracker == null) {
            return;
        }
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            properties.put("category", category);
            if (params != null) {
                for (Object key : params.keySet()) {
                    // A null value becomes a removal in JSONObject.put, so that key is left out of
                    // the payload.
                    properties.put(key.toString(), params.get(key));
                }
            }
            if (label != null) {
                properties.put("label", label);
            }
        } catch (Exception e) {
            // Any exception encountered - assume that it was because of the properties payload
            properties = null;
        }
        // The disabled check is made on every call, so tracking can be turned off at run time.
        if (!tracker.isOptedOut()) {
            tracker.trackEvent(action, properties, false);
        }
    }

    @Override
    public void setCampaignSource(final String source) {
        // If the campaign has changed, register it with the tracker
        if (!source.equals(campaignSource) && tracker != null) {
            JSONObject payload = new JSONObject();
            String utm_source = null;
            try {
                // Encodes the new source; the campaignSource field is updated only at the end of
                // the method.
                utm_source = URLEncoder.encode(PscHelper.getHostAndPath(source), "UTF-8");
            } catch (Exception e) {
                // Fall back to the last path segment of the campaign source.
                Logger2.getInstance();
                if (source != null) {
                    Uri uri = Uri.parse(source);
                    if (uri != null) {
                        utm_source = uri.getLastPathSegment();
                    }
                }
            }
            try {
                payload.put("utm_source", utm_source);
                // The medium is always "referral", whatever the source is.
                payload.put("utm_medium", "referral");
            } catch (JSONException e) {
                payload = null;
            }
            if (payload != null) {
                tracker.registerProperties(payload);
            }
        }
        campaignSource = source;
    }

    @Override
    public void clear() {
        if (tracker != null) {
            tracker.reset();
        }
        // After clear(), every tracking call returns early until the tracker is assigned again.
        campaignSource = null;
        tracker = null;
    }

    @Override
    public void trackScreen(String screenName) {
        if (tracker == null) {
            return;
        }
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            properties.put("screen", screenName);
            properties.put("category", "Display");
        } catch (Exception e) {
            // Any exception encountered - assume that it was because of the properties payload
            properties = null;
        }
        if (!tracker.isOptedOut()) {
            // Screen views are sent as the "Screen view" action with the fixed category "Display".
            tracker.trackEvent("Screen view", properties, false);
        }
    }
}
