package app.analytics.service;

// Work run for a frame.
public interface AnalyticsFrameRunnable {
}
