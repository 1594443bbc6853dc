/*
 * Enumerates three analytics providers plus an UNKNOWN value.
 */
package app.tracking;

public enum AnalyticsProvider {
    GOOGLE,
    MIXPANEL,
    APPSFLYER,
    UNKNOWN
}
