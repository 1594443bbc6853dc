/*
 * Forwards events, campaign details and screen views to Firebase Analytics, and every call does
 * nothing while firebaseAnalytics is null. trackEvent turns a generic parameter map into a typed
 * Bundle. setCampaignSource only marks a changed source with campaignTracked. The next trackScreen
 * then sends campaign_details and app_open once before it records the screen. So the campaign
 * reaches Firebase only after setCampaignSource and a later trackScreen, in that order. clear
 * drops both the analytics instance and the remembered source.
 */
package analytics;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import billing.ProductDetails;

import app.notify.PscHelper;

/**
 * Tracks events with Firebase {@code FirebaseAnalytics}.
 */
public final class FirebaseTracker implements AnalyticsTracker {
    public FirebaseAnalytics firebaseAnalytics;
    public String campaignSource;
    public Boolean campaignTracked;

    @Override
    public void trackPurchase(final ProductDetails pd) {
    }

    @Override
    public void trackEvent(final String action, String category, String label, Map<String, Object> params) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle parameters = new Bundle();
        // The category is always put, while the label is added further down only when it is
        // non-null.
        parameters.putString("category", category);
        if (params != null) {
            // Keys are cast to String. Each value goes to the Bundle setter for its boxed type,
            // for example Integer 5 goes through putInt. Types not listed here, such as a List,
            // are stored as their toString text.
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    parameters.putString((String) key, (String) value);
                } else if (value instanceof Integer) {
                    parameters.putInt((String) key, (Integer) value);
                } else if (value instanceof Long) {
                    parameters.putLong((String) key, (Long) value);
                } else if (value instanceof Double) {
                    parameters.putDouble((String) key, (Double) value);
                } else if (value instanceof Float) {
                    parameters.putFloat((String) key, (Float) value);
                } else if (value instanceof Boolean) {
                    parameters.putBoolean((String) key, (Boolean) value);
                } else {
                    parameters.putString((String) key, value.toString());
                }
            }
        }
        if (label != null) {
            parameters.putString("label", label);
        }
        l1_2 measurement = firebaseAnalytics.a;
        measurement.a(new g1_2(measurement, null, action, parameters, false));
    }

    @Override
    public void setCampaignSource(final String source) {
        // If the campaign has changed - flag the event
        if (!source.equals(campaignSource)) {
            // Setting the same source again leaves the flag alone, so campaign events are not sent
            // twice for one source.
            campaignTracked = true;
        }
        campaignSource = source;
    }

    @Override
    public void clear() {
        if (firebaseAnalytics != null) {
            l1_2 measurement = firebaseAnalytics.a;
            measurement.a(new a1_2(measurement));
        }
        // With campaignSource null, the next setCampaignSource call with any non-null source
        // counts as a change and flags the campaign again.
        campaignSource = null;
        firebaseAnalytics = null;
    }

    @Override
    public void trackScreen(String screenName) {
        if (firebaseAnalytics == null) {
            return;
        }
        // Track campaigns if there have been any...
        if (campaignTracked && campaignSource != null) {
            String medium = null;
            try {
                // If the host and path were "host/path", the medium becomes "host%2Fpath". If
                // UTF-8 encoding is unsupported, it falls back to the last path segment of the
                // source.
                medium = URLEncoder.encode(PscHelper.getHostAndPath(campaignSource), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Fall back to the last path segment of the campaign source.
                if (campaignSource != null) {
                    Uri uri = Uri.parse(campaignSource);
                    if (uri != null) {
                        medium = uri.getLastPathSegment();
                    }
                }
            }
            Bundle bundle = new Bundle();
            // One bundle carries the source and medium for both events that follow.
            bundle.putString(FirebaseAnalytics.Param.SOURCE, campaignSource);
            bundle.putString(FirebaseAnalytics.Param.MEDIUM, medium);
            l1_2 measurement = firebaseAnalytics.a;
            measurement.a(new g1_2(measurement, null, "campaign_details", bundle, false));
            l1_2 openMeasurement = firebaseAnalytics.a;
            openMeasurement.a(new g1_2(openMeasurement, null, "app_open", bundle, false));
            // Clearing the flag limits the campaign events to the first screen view after each
            // source change.
            campaignTracked = false;
        }
        // The screen name is attached to whichever activity PscHelper reports as current.
        Activity curr = PscHelper.getCurrentActivity();
        firebaseAnalytics.setCurrentScreen(curr, screenName, null);
    }
}
